/*
 * Logs a backend-created driver in through the real login screen, then walks the rows of the mine
 * tab and the settings screen, checking which activity each row starts and which toasts appear,
 * and ends with the sign-out dialog. The one-argument next defined here only reads the class name
 * of the next started intent, while the two-argument next from the base class is used where the
 * test must go on inside the new activity.
 */
package com.zalmebex.carhub.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetUpActivityTest extends AppTestBase {

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call checks a
     * different start, and a click that starts nothing makes it fail with a NullPointerException.
     */
    private static String next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineRowsOpenSettingsAboutLawHelp_signOutReturnsToLogin() {
        Backend.addDriver("13500000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_login_editUserName, "13500000001");
        type(login, R.id.user_login_editPwd, "secret1");
        login.findViewById(R.id.user_login_btnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        main.findViewById(R.id.main_nvMine).performClick();
        // Idling lets the tab switch finish so the mine rows can be found in main's view tree.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.mine_nvHelp).performClick();
        assertEquals(HelpActivity.class.getName(), next(main));
        main.findViewById(R.id.mine_nvAbout).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        about.findViewById(R.id.about_Re_3).performClick();
        assertEquals(LawActivity.class.getName(), next(about));

        main.findViewById(R.id.mine_nvSetUp).performClick();
        SetUpActivity set = next(main, SetUpActivity.class);
        set.findViewById(R.id.about_Re_1).performClick();
        assertEquals(ForgetAcitivity.class.getName(), next(set));
        set.findViewById(R.id.checkbox_setup).performClick();
        assertEquals("关闭新消息通知", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.releaseBuffer_setup).performClick();
        // The cache-cleared toast comes after a delay, so the clock is advanced two seconds before
        // the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());

        set.findViewById(R.id.setup_exit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The cancel button only closes the dialog; nothing is started.
        d.findViewById(R.id.sign_out_off).performClick();
        assertFalse(d.isShowing());
        set.findViewById(R.id.setup_exit).performClick();
        // Confirming sign-out starts login with FLAG_ACTIVITY_CLEAR_TASK and finishes both
        // settings and main, so none of the logged-in screens stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.sign_out_on).performClick();
        Intent out = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), out.getComponent().getClassName());
        assertTrue((out.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
    }
}
