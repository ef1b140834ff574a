/*
 * Static checks on phone, blank and identity-number input; each handles null without throwing.
 */
package ralnozo.framework.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Verify {

    //手机号：1 开头的 11 位数字
    public static boolean isPhone(String str) {
        // The second digit must be 3 to 9, so a number starting 12 fails even at 11 digits.
        return str != null && Pattern.matches("^1[3-9]\\d{9}$", str);
    }

    //空值或只有空白
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    //身份证号：15 位数字，或 17 位数字加数字/X
    public static boolean isIdentity(String str) {
        return str != null && Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", str);
    }
}
