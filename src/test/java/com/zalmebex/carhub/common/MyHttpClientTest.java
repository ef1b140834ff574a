/*
 * Sends requests through MyHttpClient to Backend and checks both sides: the parsed ResultInfo the
 * listener receives, and the headers and data Backend recorded. Each post blocks until the success
 * or error callback fills ok or failed.
 */
package com.zalmebex.carhub.common;

import android.content.Context;

import com.hy.frame.bean.ResultInfo;
import com.hy.frame.http.IMyHttpListener;
import com.hy.frame.util.MyShare;
import com.sun.net.httpserver.Headers;
import com.zalmebex.carhub.AppTestBase;

import net.tsz.afinal.http.AjaxParams;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyHttpClientTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private ResultInfo ok, failed;

    private void post(String url, AjaxParams params, Class<?> type) {
        post(url, params, type, false);
    }

    private void post(String url, AjaxParams params, Class<?> type, boolean isList) {
        // Both results are cleared first, so await waits for this request and not an earlier one.
        ok = failed = null;
        new MyHttpClient(app, new IMyHttpListener() {
            public void onRequestSuccess(ResultInfo r) { ok = r; }
            public void onRequestError(ResultInfo r) { failed = r; }
        }).post(3, url, params, type, isList);
        await(() -> ok != null || failed != null);
    }

    private Headers heard(String action) {
        // Backend keeps the last headers for each request path under the driver API prefix.
        return Backend.get().heard.get("/index.php/carHub_Driver/" + action);
    }

    @Test
    public void postSendsTokenKeyAndNameHeadersAndParsesTheReply() {
        String token = (String) Backend.addDriver("13800000001", "123456").get("identity");
        // The client reads the token from shared preferences, so it must be stored before posting.
        MyShare.get(app).putString("USER_TOKEN", token);
        AjaxParams p = new AjaxParams();
        p.put("name", "王师傅");
        post("v1_0_my/editProfile", p, String.class);
        assertEquals("王师傅", Backend.driver("13800000001").get("name"));
        assertEquals(3, ok.getRequestCode());
        assertTrue(((String) ok.getObj()).contains("\"name\":\"王师傅\""));
        Headers h = heard("v1_0_my/editProfile");
        assertEquals(token, h.getFirst("UserToken"));
        assertEquals("carHub", h.getFirst("AppName"));
        // Only the length of the generated key is checked: 48 characters.
        assertEquals(48, h.getFirst("SecureKey").length());
    }

    @Test
    public void errorsTypesAndUnparsableReplies() {
        // With no token stored, an empty UserToken header is still sent, and the error message
        // carries 1001.
        MyShare.get(app).putString("USER_TOKEN", null);
        post("v1_0_my/profile", new AjaxParams(), String.class);
        assertEquals("1001", failed.getMsg());
        assertEquals("", heard("v1_0_my/profile").getFirst("UserToken"));

        Backend.addDriver("13800000002", "123456");
        AjaxParams p = new AjaxParams();
        p.put("account", "13800000002");
        p.put("password", "654321");
        p.put("rePassword", "654321");
        post("v1_0_account/resetPassword", p, Boolean.class);
        // With type Boolean, the reply is converted to a Boolean rather than left as text.
        assertEquals(Boolean.TRUE, ok.getObj());

        // With isList true, the reply becomes a list of maps: here two types, the second titled
        // "enterprise".
        post("v1_0_initialize/type", new AjaxParams(), Map.class, true);
        List<Map<?, ?>> types = (List<Map<?, ?>>) ok.getObj();
        assertEquals(2, types.size());
        assertEquals("企业", types.get(1).get("title"));

        post("v1_0_account/profile", new AjaxParams(), String.class);
        // A reply that cannot be read as the expected type ends in the error callback with code
        // -252, the data-parse message and no object.
        assertEquals(-252, failed.getErrorCode());
        assertEquals("数据解析错误", failed.getMsg());
        assertNull(failed.getObj());
    }
}
