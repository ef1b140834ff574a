/*
 * Checks that NotifyCationBuild posts a notification under the given id with its title and text,
 * and that tapping it starts the given activity.
 */
package com.zalmebex.carhub.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zalmebex.carhub.AppTestBase;
import com.zalmebex.carhub.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotifyCationBuildTest extends AppTestBase {

    @Test
    public void notificationOpensTheGivenScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Id 7 is the key the notification manager is queried with below.
        new NotifyCationBuild(app).build(7, "新订单", "请及时处理", MainActivity.class);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("新订单", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("请及时处理", n.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        // The new-task flag is required because the activity is started from outside any activity
        // context.
        assertTrue((opens.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
