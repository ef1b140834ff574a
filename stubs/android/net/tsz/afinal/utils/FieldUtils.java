// Replacement of net.tsz.afinal (afinal, not served by any registry): utils.FieldUtils.
package net.tsz.afinal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字段转换
 */
public class FieldUtils {

    /** "yyyy-MM-dd HH:mm:ss"（或 "yyyy-MM-dd"）转为 Date，不能转换时为 null */
    public static Date stringToDateTime(String strDate) {
        if (strDate == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
            } catch (ParseException e1) {
                return null;
            }
        }
    }
}
