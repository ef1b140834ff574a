// Replacement of the com.hy.frame framework (not served by any registry): HyUtil.
package com.hy.frame.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用判断
 */
public class HyUtil {

    /** 进程id对应的进程名，找不到为 null */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** null、空串或 "null" 为空 */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".equals(str.toString());
    }

    public static boolean isNoEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNoEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /** 手机号：1 开头 11 位 */
    public static boolean isMobile(String str) {
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    /** 电话：手机号或固话（区号可带 -） */
    public static boolean isPhone(String str) {
        return isMobile(str) || str != null && Pattern.matches("^0\\d{2,3}-?\\d{7,8}$", str);
    }

    public static boolean isEmail(String str) {
        return str != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", str);
    }

    /** 身份证号：15 位数字或 17 位数字加数字/X */
    public static boolean isIdentity(String str) {
        return str != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", str);
    }
}
