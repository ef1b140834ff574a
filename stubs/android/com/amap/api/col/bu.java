// Plain stand-in for AMap's navigation SDK internals (com.amap.api.col.bu): logs an error caught in a class's method.
package com.amap.api.col;

import android.util.Log;

public class bu {

    public static void b(Throwable e, String className, String methodName) {
        Log.e("AMapNavi", className + "." + methodName, e);
    }
}
