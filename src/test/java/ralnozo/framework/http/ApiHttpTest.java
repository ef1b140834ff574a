/*
 * Exercises ApiHttp's POST helpers against the Backend test server, one helper per reply shape
 * (map, JSON array, list of string maps, list of object maps, bare ret value, raw string). It then
 * covers their error codes and the bitmap download cache. Every callback writes the shared field
 * got. call clears got, starts the request and waits until got is set, so the wait depends on each
 * request ending in a callback with a non-null value.
 */
package ralnozo.framework.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.util.ComUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import ralnozo.apisdk.base.storage.StorageListener;
import ralnozo.apisdk.base.storage.StorageObject;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApiHttpTest extends AppTestBase {

    private static final String H = "http://api.carhub.example/index.php/carHub_Driver/";
    private Object got;
    /**
     * Errors arrive as "error " plus the code, so a test tells them from successes by that prefix.
     */
    private final ApiCallback cb = new ApiCallback() {
        public void onApiSuccess(Object o) { got = o; }
        public void onApiError(String e) { got = "error " + e; }
    };

    private Object call(Runnable r) {
        got = null;
        r.run();
        await(() -> got != null);
        return got;
    }

    @Test
    public void postsParseEachReplyShape() throws Exception {
        String token = (String) Backend.addDriver("13900000001", "123456").get("identity");
        Backend.addRecord("13900000001", "1", "充值", 50, "充值P1");
        ApiHttp api = new ApiHttp("carHub", ComUtil.getSecureKey(), token);
        api.put("account", "13900000001");
        api.put("password", "123456");
        Map<?, ?> user = (Map<?, ?>) call(() -> api.PostByMap(H + "v1_0_account/login", cb));
        assertEquals(token, user.get("identity"));
        api.put("name", "朗逸");
        api.put("lincese", "粤B12345");
        call(() -> api.PostByMap(H + "v1_0_resource/add", cb));
        assertEquals("粤B12345", ((JSONArray) call(() -> api.PostByMapOne(H + "v1_0_resource/getAllLincese", cb))).get(0));
        // The record was added with the number 50 and comes back as the text 50.00.
        List<Map<String, String>> records = (List) call(() -> api.PostByList(H + "v1_0_wallet/record", cb));
        assertEquals("50.00", records.get(0).get("money"));
        // PostByListObject keeps nested values as JSONArray, so industry can be read item by item.
        List<Map<String, Object>> types = (List) call(() -> api.PostByListObject(H + "v1_0_initialize/type", cb));
        assertEquals("物流运输", ((JSONArray) types.get(1).get("industry")).getJSONObject(1).get("title"));
        api.put("account", "13900000001");
        api.put("password", "654321");
        api.put("rePassword", "654321");
        assertEquals("true", call(() -> api.PostByRet(H + "v1_0_account/resetPassword", cb)));
        // PostByString hands back the body unparsed, so the check looks for the JSON text itself.
        String raw = (String) call(() -> api.PostByString("http://api.carhub.example/index.php/carHub_Comm/v1_0_system/getDriverVersion", cb));
        assertTrue(raw, raw.contains("\"num\":\"1\""));
        assertEquals("654321", Backend.driver("13900000001").get("password"));
        // heard holds the request headers the server saw, keyed by path. AppName and UserToken
        // match the first and third constructor arguments, the token being the identity returned
        // for the new driver.
        com.sun.net.httpserver.Headers h = Backend.get().heard.get("/index.php/carHub_Driver/v1_0_wallet/record");
        assertEquals("carHub", h.getFirst("AppName"));
        assertEquals(token, h.getFirst("UserToken"));
        assertEquals(48, h.getFirst("SecureKey").length());
    }

    @Test
    public void serverErrorsAndTransportFailures() {
        Backend.addDriver("13900000002", "123456");
        // This client has no token. The record request that succeeded with a token in the test
        // above fails here with 1001.
        ApiHttp api = new ApiHttp("carHub", ComUtil.getSecureKey(), null);
        api.put("account", "13900000002");
        api.put("password", "000000");
        assertEquals("error 1006", call(() -> api.PostByMap(H + "v1_0_account/login", cb)));
        assertEquals("error 000", call(() -> api.PostByString(H + "v1_0_my/profile", cb)));
        assertEquals("error 1001", call(() -> api.PostByList(H + "v1_0_wallet/record", cb)));
        // 0000 is also what ApiRequest gives for a body that is not JSON, while the unknown action
        // under the driver path below gives 000.
        assertEquals("error 0000", call(() -> api.PostByRet("http://api.carhub.example/nowhere", cb)));
        assertEquals("error 000", call(() -> api.PostByMapOne(H + "v1_0_initialize/nowhere", cb)));
    }

    @Test
    public void bitmapsAreDownloadedOnceThenServedFromTheCache() throws Exception {
        // A 4 by 3 PNG is first uploaded through StorageObject, so its storageUrl gives a real
        // image to download.
        File f = File.createTempFile("t6-img", ".png");
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", f);
        StorageObject s = new StorageObject();
        s.localFilePath = f.getPath();
        HashMap<?, ?>[] up = new HashMap[1];
        s.Save(new StorageListener() {
            public void onStorageSuccess(HashMap<String, String> ret) { up[0] = ret; }
            public void onStorageProgress(float p) { }
            public void onApiRequestError(String e) { }
        });
        await(() -> up[0] != null);
        String url = (String) up[0].get("storageUrl");
        Context ctx = RuntimeEnvironment.getApplication();
        ApiHttp api = new ApiHttp("carHub", ComUtil.getSecureKey(), null);
        assertEquals(4, ((Bitmap) call(() -> api.GetBitmap(url, ctx, cb))).getWidth());
        // got is cleared and then read without waiting. If the answer came asynchronously, the
        // assertion would see null.
        got = null;
        api.GetBitmap(url, ctx, cb); // a cache hit answers at once, before any reply could land
        assertTrue(got instanceof Bitmap);
        got = null;
        // A fresh ApiHttp also answers at once, so the cache is shared across instances rather
        // than kept per client.
        new ApiHttp("carHub", ComUtil.getSecureKey(), null).DisplayBitmap(url, ctx, cb);
        assertTrue(got instanceof Bitmap);
        // A URL the server does not have ends in code 0000, the same code as a failed POST.
        assertEquals("error 0000", call(() -> api.DisplayBitmap("http://api.carhub.example/none.png", ctx, cb)));
    }
}
