/*
 * Writes error and debug messages to the Android log under one fixed tag, so all of them can be
 * filtered together.
 */
package ralnozo.framework.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class Debug {

    private static final String TAG = "ralnozo";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    //消息后接一个值
    public static void e(String msg, Object value) {
        Log.e(TAG, msg + value);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
