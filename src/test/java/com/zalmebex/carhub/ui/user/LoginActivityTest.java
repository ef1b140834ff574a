/*
 * Tests the login screen against Backend. A good login sets Constants.User_Token to the driver's
 * identity, opens MainActivity and finishes, and a new login screen comes up with the account and
 * password filled in. The second test covers the local phone and password-length checks, the
 * server's wrong-password and unknown-account answers, and a driver with status 2 being sent to
 * Perfectinformation.
 */
package com.zalmebex.carhub.ui.user;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;
import com.zalmebex.carhub.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * Fills both fields and clicks login; the caller decides whether to wait for the reply.
     */
    private static void login(LoginActivity a, String account, String password) {
        type(a, R.id.user_login_editUserName, account);
        type(a, R.id.user_login_editPwd, password);
        a.findViewById(R.id.user_login_btnLogin).performClick();
    }

    @Test
    public void goodLoginStoresTokenOpensMainAndRemembersAccount() {
        Map<String, Object> d = Backend.addDriver("13800000001", "secret1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(a, "13800000001", "secret1");
        // The reply is asynchronous; peek waits for the start without consuming the intent the
        // next line reads.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(d.get("identity"), Constants.User_Token);
        assertTrue(a.isFinishing());

        // A fresh instance reads the saved credentials into its fields.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000001", text(again, R.id.user_login_editUserName));
        assertEquals("secret1", text(again, R.id.user_login_editPwd));
    }

    @Test
    public void formChecksAndServerErrorsToast() {
        Backend.addDriver("13800000002", "secret2");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The local checks toast within the click, so no wait is needed.
        login(a, "1380000000", "secret2");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        login(a, "13800000002", "12345");
        assertEquals("请输入至少6位密码", ShadowToast.getTextOfLatestToast());
        // Wrong password and unknown account are answered by the server, so these wait.
        login(a, "13800000002", "secret9");
        await(() -> "失败：账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login(a, "13800000003", "secret2");
        await(() -> "失败：该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // None of the failures started an activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        Backend.driver("13800000002").put("status", "2"); // profile still to complete
        login(a, "13800000002", "secret2");
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Perfectinformation.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog is closed once the redirect has happened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
