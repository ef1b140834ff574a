package com.zalmebex.carhub.ui;

import android.content.Intent;
import android.os.Looper;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ralnozo.framework.utils.Cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class LoadingActivityTest extends AppTestBase {

    @Test
    public void noNewVersionGoesToLoginAfterOneSecondAndCachesTypes() {
        ActivityController<LoadingActivity> c = Robolectric.buildActivity(LoadingActivity.class).setup();
        Cache cache = Cache.get(c.get().getApplicationContext());
        await(() -> cache.getAsObject("InitializeType_Opt1") != null);
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
