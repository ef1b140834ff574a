/*
 * Logs in through LoginActivity against Backend, then drives MainActivity's tabs, its flag intents
 * and its back-button handling. After each step it checks which single fragment is visible.
 */
package com.zalmebex.carhub.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.fragment.GrabFragment;
import com.zalmebex.carhub.ui.fragment.InsuranceFragment;
import com.zalmebex.carhub.ui.fragment.MineFragment;
import com.zalmebex.carhub.ui.fragment.StoreFragment;
import com.zalmebex.carhub.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /** The one fragment on show. */
    private static Class<?> shown(MainActivity m) {
        // Fragment transactions are posted, so the looper is idled before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> c = null;
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails if two fragments are visible at once.
                assertNull("one fragment shown", c);
                c = f.getClass();
            }
        }
        return c;
    }

    @Test
    public void tabsBackToFirstTabDoubleBackExitsAndFlagSwitchesTab() {
        Backend.addDriver("13600000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_login_editUserName, "13600000001");
        type(login, R.id.user_login_editPwd, "secret1");
        login.findViewById(R.id.user_login_btnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // MainActivity is built from the intent that login actually started, so any extras it
        // carries are kept.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        MainActivity m = c.get();
        assertEquals(GrabFragment.class, shown(m));

        m.findViewById(R.id.main_nvStore).performClick();
        assertEquals(StoreFragment.class, shown(m));
        // CHANGE_PAGER with a second flag of 4 selects the Mine tab through onNewIntent.
        c.newIntent(new Intent(m, MainActivity.class).putExtra("C_FLAG", MainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 4));
        assertEquals(MineFragment.class, shown(m));

        m.onBackPressed();
        // From Mine, back shows the Insurance tab instead of leaving.
        assertEquals(InsuranceFragment.class, shown(m));
        m.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After two seconds the exit window has passed, so the next back only shows the toast
        // again and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int toasts = ShadowToast.shownToastCount();
        m.onBackPressed();
        assertNull(shadowOf(m).getNextStartedActivity());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // A back press within the window starts the home screen and finishes the activity.
        m.onBackPressed();
        assertTrue(shadowOf(m).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(m.isFinishing());
    }
}
