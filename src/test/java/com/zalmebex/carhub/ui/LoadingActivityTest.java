/*
 * Covers the startup screen. It fetches the type list into the cache, checks the version Backend
 * reports, and after a one-second delay moves to login unless an update dialog sends the user
 * elsewhere first.
 */
package com.zalmebex.carhub.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ralnozo.framework.utils.Cache;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends AppTestBase {

    @Test
    public void noNewVersionGoesToLoginAfterOneSecondAndCachesTypes() {
        ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
        Cache cache = Cache.get(c.get().getApplicationContext());
        // Types are fetched over the network, so the cache entry appears only after await has let
        // the reply in.
        await(() -> cache.getAsObject("InitializeType_Opt1") != null);
        // Waits until the delayed hand-off is scheduled; advancing time before that would run
        // nothing.
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // One second of looper time fires the delayed start of LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionAsksToUpdate_downloadOpensUrl_cancelGoesOn() {
        // Version number 2 is treated as newer, so the update dialog appears.
        Backend.get().version.put("num", "2");
        Backend.get().version.put("url", "http://app.example/carhub.apk");
        try {
            LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The positive button opens the download address with a view intent.
            assertEquals("http://app.example/carhub.apk", view.getDataString());

            // Cleared so that the latest dialog found below belongs to the second activity, not
            // the first.
            ShadowDialog.reset();
            LoadingActivity b = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            await(() -> ShadowDialog.getLatestDialog() != null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Declining still goes on to login after the same one-second delay, and the loading
            // screen finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
            assertTrue(b.isFinishing());
        } finally {
            // Backend lives for the whole class, so the version is put back for the other test.
            Backend.get().version.put("num", "1");
        }
    }
}
