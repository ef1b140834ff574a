/*
 * Receives upload progress, the uploaded file's result map, or an error string.
 */
package ralnozo.apisdk.base.storage;

import java.util.HashMap;

public interface StorageListener {
    public void onStorageSuccess(HashMap<String,String> ret);
    public void onStorageProgress(float ProgressCount);
    public void onApiRequestError(String errors);
}
