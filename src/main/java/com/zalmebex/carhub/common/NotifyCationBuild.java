/*
 * Posts notifications that open an activity when tapped, either from a prepared Intent or from an
 * activity class; the class overload wraps the class in an explicit Intent and delegates. The
 * manager is fetched once in the constructor.
 */
package com.zalmebex.carhub.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.zalmebex.carhub.R;

public class NotifyCationBuild {

    private NotificationManager mNotificationManager;
    private Context mContext;

    public NotifyCationBuild(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void build(int notifyId, String title, String msg, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means calls for the same target share one
        // PendingIntent, whose extras are replaced by the latest call.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mNotification = new android.support.v7.app.NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(title + msg)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(pendingIntent);

        Notification notification = mNotification.build();
        //点击后自动清除
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        //呼吸灯
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_ALL;

        // All of the app's notifications are cleared before posting, so only one stays visible
        // whatever notifyId is used.
        mNotificationManager.cancelAll();
        mNotificationManager.notify(notifyId, notification);
    }

    public void build(int notifyId, String title, String msg, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        build(notifyId, title, msg, intent);
    }

}
