// Replacement of the com.hy.frame framework (not served by any registry): MyLog.
package com.hy.frame.util;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {

    private static final String TAG = "MyLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }
}
