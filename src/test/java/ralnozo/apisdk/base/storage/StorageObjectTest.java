/*
 * Uploads a temp file with StorageObject.Save, checking that progress ends at 1, that the answer
 * names the file and its size, and that its storageUrl serves the same bytes back. The same object
 * is then saved again after its file is deleted, which must end in onApiRequestError. Each
 * listener adds one entry to done per final answer, so the wait ends on the first one.
 */
package ralnozo.apisdk.base.storage;

import com.zalmebex.carhub.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StorageObjectTest extends AppTestBase {

    @Test
    public void saveUploadsWithProgressAndTheStoredFileIsServedBack() throws Exception {
        File f = File.createTempFile("t6-upload", ".jpg");
        byte[] data = new byte[50000];
        // Each byte is i*31 cut to eight bits, e.g. i=9 gives 279, stored as 23, so the bytes vary
        // and a misordered upload would show.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 31);
        Files.write(f.toPath(), data);
        List<Float> progress = new ArrayList<>();
        List<HashMap<String, String>> done = new ArrayList<>();
        StorageObject s = new StorageObject();
        s.localFilePath = f.getPath();
        s.Save(new StorageListener() {
            public void onStorageSuccess(HashMap<String, String> ret) { done.add(ret); }
            public void onStorageProgress(float p) { progress.add(p); }
            public void onApiRequestError(String e) { done.add(null); }
        });
        await(() -> !done.isEmpty());
        // Only the last progress value is checked, within 0.0001 of 1.
        assertEquals(1f, progress.get(progress.size() - 1), 0.0001f);
        assertEquals(f.getName(), done.get(0).get("name"));
        assertEquals("50000", done.get(0).get("size"));
        // The stored file is read back over its URL and must match all 50000 bytes.
        try (InputStream in = new URL(done.get(0).get("storageUrl")).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }

        // localFilePath still points at the deleted file.
        f.delete(); // a file that can't be read fails the upload
        done.clear();
        s.Save(new StorageListener() {
            public void onStorageSuccess(HashMap<String, String> ret) { done.add(ret); }
            public void onStorageProgress(float p) { }
            public void onApiRequestError(String e) { done.add(null); }
        });
        await(() -> !done.isEmpty());
        // The failing save adds null, so a null first entry means the error callback answered
        // first.
        assertNull(done.get(0));
    }
}
