/*
 * Application entry that stores itself and its application context in static fields, then picks
 * start-up work by the current process name: the main process, named like the package, runs one
 * initializer, and a process whose name contains ":xg_service_v2" runs the push one. Login state
 * is read from the value store, and a private helper can post a single replaceable notification
 * that opens a given activity.
 */
package com.zalmebex.carhub.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.hy.frame.common.BaseApplication;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.UserInfo;

public class MyApplication extends BaseApplication {

    /**
     * Both statics stay null until onCreate runs, so getApp and getContext return null if called
     * earlier.
     */
    private static MyApplication app;

    private static Context context;

    /** 获取application */
    public static MyApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        context = this.getApplicationContext();
        // 按进程名区分初始化
        String processName = HyUtil.getProcessName(this, android.os.Process.myPid());
        // If the name cannot be resolved, neither initializer runs; processes matching neither
        // test also skip both.
        if (processName != null) {
            MyLog.e("process:" + processName);
            boolean defaultProcess = TextUtils.equals(processName, getPackageName());
            if (defaultProcess) {
                //主进程初始化
                initAppForMainProcess();
            } else if (processName.contains(":xg_service_v2")) {
                initPushForMainProcess();
            }
        }
    }


    private void initAppForMainProcess() {
    }




    private void initPushForMainProcess() {

    }

    /** 未登录返回true */
    public boolean isNoLogin() {
        return !isLogin();
    }

    /** 已登录返回true */
    public boolean isLogin() {
        Object obj = getValue("USER_LOGIN");
        // Logged in only when the flag exists, a user is stored and the flag is true; e.g. a true
        // flag with no stored user gives false.
        return obj == null || getUserInfo() == null ? false : (boolean)obj;
    }
    /** 获取用户信息 */
    protected UserInfo getUserInfo() {
        return (UserInfo) getValue("USER_INFO");
    }

    private NotificationManager notifyManager;

    /**
     * 通知提示
     * @param context
     * @param intent 目标 Activity
     * @param title 标题
     * @param msg 消息内容
     */
    private void showNotify(Context context, Intent intent, String title, String msg) {
        // Adds the new-task flag so the target activity can be started from this non-activity
        // context when the notification is tapped.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mNotification = new NotificationCompat.Builder(context)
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

        // The manager is looked up once and then reused.
        if (notifyManager == null)
            notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All of the app's notifications are cleared and id 0 is reused, so only this latest one
        // stays visible.
        notifyManager.cancelAll();
        notifyManager.notify(0, notification);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    public static Context getContext() {
        return context;
    }
}
