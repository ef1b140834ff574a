// Plain stand-in for AMap's navigation SDK internals (com.amap.api.col.ba): screen units and error reporting
// helpers that AMapNaviViewCore calls.
package com.amap.api.col;

import android.content.Context;

public class ba {

    /** 准备屏幕参数：替身按需从Context读取，这里无需准备 */
    public static void a(Context context) {
    }

    /** dp转px */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void a(Throwable e) {
        e.printStackTrace();
    }
}
