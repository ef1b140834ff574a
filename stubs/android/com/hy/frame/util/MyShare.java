// Replacement of the com.hy.frame framework (not served by any registry): MyShare.
package com.hy.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class MyShare {

    private final SharedPreferences share;

    public MyShare(Context context) {
        share = context.getApplicationContext().getSharedPreferences("MyShare", Context.MODE_PRIVATE);
    }

    public static MyShare get(Context context) {
        return new MyShare(context);
    }

    public void putString(String key, String value) {
        share.edit().putString(key, value).commit();
    }

    /** 没有时为 null */
    public String getString(String key) {
        return share.getString(key, null);
    }

    public void putInt(String key, int value) {
        share.edit().putInt(key, value).commit();
    }

    /** 没有时为 0 */
    public int getInt(String key) {
        return share.getInt(key, 0);
    }
}
