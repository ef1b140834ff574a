/*
 * Tests the password reset screen reached from the login link. requestCode clears toasts, fills
 * only the phone, waits for the code-sent toast and reads the code Backend recorded for that
 * phone; submit refills all three fields before clicking. One test resets an existing account and
 * checks the stored password; the other walks the local checks and then the server's
 * unknown-account answer.
 */
package com.zalmebex.carhub.ui.user;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgetAcitivityTest extends AppTestBase {

    /** Opened from the login screen's "forgot password" link. */
    private static ForgetAcitivity openForget() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_login_txtForget).performClick();
        return next(login, ForgetAcitivity.class);
    }

    private static void fill(ForgetAcitivity a, String phone, String code, String password) {
        type(a, R.id.act_register_edtPhone, phone);
        type(a, R.id.act_register_edtCode, code);
        type(a, R.id.act_register_edtPassWord, password);
    }

    private static void submit(ForgetAcitivity a, String phone, String code, String password) {
        fill(a, phone, code, password);
        a.findViewById(R.id.user_register_btnSubmit).performClick();
    }

    /** Asks for an SMS code and reads the one the stand-in "sent". */
    private static String requestCode(ForgetAcitivity a, String phone) throws Exception {
        // Clearing toasts keeps an earlier code-sent toast from ending the wait.
        ShadowToast.reset();
        // Code and password are blanked so only the phone is sent with the request.
        fill(a, phone, "", "");
        a.findViewById(R.id.resetpwd_tbtnGetCode).performClick();
        await(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // Backend.smsCode returns the code recorded for that phone.
        return Backend.smsCode(phone);
    }

    @Test
    public void resetsPasswordWithSmsCodeToastsAndCloses() throws Exception {
        Backend.addDriver("13700000001", "oldpass");
        ForgetAcitivity a = openForget();
        String code = requestCode(a, "13700000001");
        submit(a, "13700000001", code, "newpass");
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Success closes the screen.
        assertTrue(a.isFinishing());
        // The driver map now holds the new password as submitted.
        assertEquals("newpass", Backend.driver("13700000001").get("password"));
    }

    @Test
    public void checksAndUnknownAccountToast() throws Exception {
        ForgetAcitivity a = openForget();
        // A ten-digit phone fails the first check.
        submit(a, "1370000000", "", "newpass");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // This phone has no driver account, yet the code request succeeds, and the code is reused
        // below.
        String code = requestCode(a, "13700000002");
        // Five characters fail the minimum length.
        submit(a, "13700000002", code, "12345");
        assertEquals("请输入至少6位密码", ShadowToast.getTextOfLatestToast());
        // Read without waiting, so the wrong code is refused within the click.
        submit(a, "13700000002", "000000", "newpass");
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // All checks pass locally, so the request reaches the server, which reports the account as
        // unknown, and the screen stays open.
        submit(a, "13700000002", code, "newpass");
        await(() -> "失败：该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
