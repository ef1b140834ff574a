/*
 * Static helpers shared across the app. They build image URLs against the configured host and
 * create and return external-storage cache folders. They also validate form input with toast
 * feedback, show images through FinalBitmap, and read and write login, location and device-token
 * values in the MyShare store. Login state is held in two places: the USER_TOKEN entry that
 * isLogin reads, and the USER_LOGIN/USER_INFO values on MyApplication. Only login and loginOut
 * update both together. The cache-path getters all build on getCachePath and return null when
 * external storage is not mounted.
 */
package com.zalmebex.carhub.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hy.frame.util.FileUtil;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.bean.UserInfo;
import com.zalmebex.carhub.common.MyApplication;

import java.io.File;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

import ralnozo.framework.utils.MD5Util;

public class ComUtil {

    public static final long SLIDER_TIME = 500;
    public static final int FLAG_RECEIVE_PUSH = 1001;
    public static final int FLAG_RECEIVE_STEP = 1100;//回路步骤数
    public static final String ACTION_RECEIVER = "com.cofco.yuehealth.ACTION_RECEIVER";
    public static final String ACTION_TOKEN = "com.cofco.yuehealth.ACTION_TOKEN";

    // sharepreferences 的key值定义
    public static final String TOKEN = "DEVICE_TOKEN";
    public static final String SHARE_LACATION = "LACATION_LATLON";
    public static final String SHARE_PLACE = "LACATION_PLACE";


    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * Opens the afinal database named by the DB_NAME resource. DB_VERSION is a string resource
     * parsed to int, so a non-numeric value throws NumberFormatException here.
     */
    public static FinalDb getDb(Context context) {
        return FinalDb.create(context, getString(context, R.string.DB_NAME), true,
                Integer.parseInt(getString(context, R.string.DB_VERSION)), null);
    }

    /**
     * Passes zero for both sizes, so the path is never run through the API_IMAGE format and only
     * the host prefix can be added.
     */
    public static String checkPath(Context context, String path) {
        return checkPath(context, path, 0, 0);
    }

    /**
     * 判断网址是否加上主机头，并返回可用的
     */
    public static String checkPath(Context context, String path, int width, int height) {
        // Null or empty paths yield null. Anything already starting with http, including https, is
        // returned unchanged.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("http")) {
            return path;
        }
        StringBuilder url = new StringBuilder();
        // Only when both dimensions are positive is the path formatted through API_IMAGE, with
        // path, width and height as arguments. If that template yields an absolute URL it is used
        // as is; otherwise the formatted string still gets the host prefix below.
        if (width > 0 && height > 0) {
            path = String.format(context.getResources().getString(R.string.API_IMAGE),
                    path, width, height);
            if (path.startsWith("http")) {
                return path;
            }
        }
        String hostPath = getString(context, R.string.API_HOST);
        url.append(hostPath);
        if (!(hostPath.endsWith("/") || path.startsWith("/"))) {
            url.append("/");
        }

        url.append(path);
        return url.toString();
    }

    public static String getCachePath() {
        String dirPath = null;
        // Returns null when external storage is not mounted. Every subfolder getter below passes
        // that null on instead of creating a folder.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            dirPath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "YueHealth";
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return dirPath;
    }

    public static String getCacheSize(Context context) {
        String dir = ComUtil.getCachePath();
        // Without external storage the size is reported as the literal 0M rather than computed.
        return (dir == null ? "0M" : FileUtil.getAutoFileOrFilesSize(dir));
    }

    public static void clearCache() {
        FileUtil.delAllFile(ComUtil.getCachePath());
    }

    /**
     * Like the other subfolder getters, appends a fixed name under getCachePath and creates that
     * folder on first use.
     */
    public static String getCachePathCrop() {
        String dirPath = getCachePath();
        if (dirPath == null) {
            return null;
        }
        dirPath += File.separator + "CropFile";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    public static String getCachePathAudio() {
        String dirPath = getCachePath();
        if (dirPath == null) {
            return null;
        }
        dirPath += File.separator + "AudioFile";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    public static String getCachePathAudioC() {
        String dirPath = getCachePath();
        if (dirPath == null) {
            return null;
        }
        dirPath += File.separator + "AudioFileC";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    public static String getCachePathImage() {
        String dirPath = getCachePath();
        if (dirPath == null) {
            return null;
        }
        dirPath += File.separator + "Image";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    public static String getImagePath() {
        String dirPath = getCachePath();
        if (dirPath == null) {
            return null;
        }
        dirPath += File.separator + "download";
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dirPath;
    }

    public static void setNetStatus(Context context, int status) {
        MyShare.get(context).putInt("NET_STATUS", status);
    }

    public static boolean isNetworkConnected(Context context) {
        // Any status of -1 or below counts as disconnected. The value is whatever setNetStatus
        // last stored.
        return MyShare.get(context).getInt("NET_STATUS") > -1;
    }

    public static boolean checkPhone(Context context, String phone) {
        // Shows a toast naming the first failing check and returns false. Returns true, with no
        // toast, only for a non-empty string that HyUtil.isMobile accepts.
        if (TextUtils.isEmpty(phone)) {
            MyToast.show(context, "手机号不能为空");
        } else if (!HyUtil.isMobile(phone)) {
            MyToast.show(context, "请输入正确的手机号码");
        } else {
            return true;
        }
        return false;
    }

    public static boolean checkUserName(Context context, String username) {
        if (TextUtils.isEmpty(username)) {
            MyToast.show(context, "账号不能为空");
        } else if (!(HyUtil.isMobile(username) || HyUtil.isEmail(username))) {
            MyToast.show(context, "请输入正确的手机号码或邮箱");
        } else {
            return true;
        }
        return false;
    }

    public static boolean checkUserPwd(Context context, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            MyToast.show(context, "密码不能为空");
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            MyToast.show(context, "密码为6-16位字母或数字");
        } else {
            return true;
        }
        return false;
    }

    public static boolean checkChinese(String code) {
        // Matches only strings made entirely of characters from U+4E00 to U+9FA5. The + quantifier
        // makes an empty string fail.
        String regex = "^[" + '\u4e00' + "-" + '\u9fa5' + "]+$";
        return Pattern.matches(regex, code);
    }

    public static void displayImage(Context context, ImageView iv, String path) {
        displayImage(context, iv, path, 0, 0);
    }

    public static void displayImage(Context context, ImageView iv, String path, int width, int height) {
        display(context, iv, path, R.drawable.img_empty, width, height);
    }

    public static void displayHead(Context context, ImageView iv, String path) {
        displayHead(context, iv, path, 0, 0);
    }

    public static void displayHead(Context context, ImageView iv, String path,
                                   int width, int height) {
    }

    public static void display(Context context, ImageView iv, String path, int emptyRes, int width, int height) {
        // An empty path shows emptyRes directly, without touching FinalBitmap.
        if (TextUtils.isEmpty(path)) {
            iv.setImageResource(emptyRes);
            return;
        }
        // emptyRes serves as both the loading and the failure placeholder, and the disk cache
        // lives in the Image subfolder of getCachePath.
        FinalBitmap.create(context).configMemoryCacheSize(100);
        FinalBitmap.create(context).configDiskCachePath(getCachePathImage());
        FinalBitmap.create(context).configLoadingImage(emptyRes);//正在加载
        FinalBitmap.create(context).configLoadfailImage(emptyRes);//错误加载
        FinalBitmap.create(context).configDiskCacheSize(256);// 设置磁盘缓存大小
        // The final URL comes from checkPath, so width and height select the API_IMAGE format only
        // when both are positive.
        String checkPath = checkPath(context, path, width, height);
        MyLog.i("display", checkPath);
        FinalBitmap.create(context).display(iv, checkPath);
    }

    /**
     * 判断是否未登录
     */
    public static boolean isNoLogin(Context context) {
        return !isLogin(context);
    }

    /**
     * 判断是否已登录，以是否保存了用户令牌为准
     */
    public static boolean isLogin(Context context) {
        // Login is judged solely by a non-empty USER_TOKEN in MyShare; the MyApplication values
        // that login sets are not consulted.
        return HyUtil.isNoEmpty(MyShare.get(context).getString("USER_TOKEN"));
    }

    public static void login(Context context, UserInfo info) {
        // A null info is ignored, leaving any earlier login in place. The stored token is the
        // user's id from get_id.
        if (info != null) {
            MyApplication.getApp().putValue("USER_LOGIN", true);
            MyApplication.getApp().putValue("USER_INFO", info);
            new MyShare(context);
            MyShare.get(context).putString("USER_TOKEN", info.get_id());
        }
    }

    public static String getUserToken(Context context) {
        new MyShare(context);
        return MyShare.get(context).getString("USER_TOKEN");
    }

    public static void loginOut(Context context) {
        // Clearing the token is what makes isLogin return false afterwards.
        MyShare.get(context).putString("USER_TOKEN", null);
        MyApplication.getApp().putValue("USER_LOGIN", false);
        MyApplication.getApp().putValue("USER_INFO", null);
    }

    /**
     * 更新经纬度
     */
    public static void updateLocation(Context context, String latitude, String longitude) {
        // Both coordinates must be non-empty, or the earlier value is kept. They are stored as one
        // string; for example, 31.2 and 121.5 become 31.2,121.5.
        if (HyUtil.isNoEmpty(latitude) && HyUtil.isNoEmpty(longitude)) {
            MyShare.get(context).putString(SHARE_LACATION, latitude + "," + longitude);
        }
    }

    public static String getLocation(Context context) {
        return MyShare.get(context).getString(SHARE_LACATION);
    }

    /**
     * 更新定位地址
     */
    public static void updatePlace(Context context, String place) {
        if (HyUtil.isNoEmpty(place)) {
            MyShare.get(context).putString(SHARE_PLACE, place);
        }
    }

    public static String getPlace(Context context) {
        return MyShare.get(context).getString(SHARE_PLACE);
    }

    /**
     * "yyyy年MM月dd日", 精确到每天
     */
    public static String getDateStr(Long time) {
        // 验证时间戳
        if (String.valueOf(time).length() <= 9) {
            // String.valueOf gives at most 9 characters for timestamps below 1000000000, and gives
            // "null" for a null argument, so both cases land here.
            return "错误的时间";
        }
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // The value is treated as seconds and converted to milliseconds; for example, 1500000000
        // becomes 1500000000000.
        cal.setTimeInMillis(time * 1000);
        int myYear = cal.get(Calendar.YEAR);
        int myMonth = cal.get(Calendar.MONTH);
        int myDay = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January comes back as 0 and is shifted to 1.
        myMonth++;
        return myYear + "年" + myMonth + "月" + myDay + "日";
    }

    /**
     * 获取Token
     */
    public static String getToken() {
        // A random UUID is created on first use and persisted, so later calls return the same
        // value until the stored entry is cleared.
        String token = MyShare.get(MyApplication.getContext()).getString(TOKEN);
        if (HyUtil.isEmpty(token)) {
            token = UUID.randomUUID().toString();
            MyShare.get(MyApplication.getContext()).putString(TOKEN, token);
        }
        return token;
    }

    /**
     * 获取密文的KEY值
     */
    public static String getSecureKey() {
        String a1MD5 = MD5Util.Encode(Constants.AppName + Constants.PublicKey);
        // k is a random number from 1000 to 9999. Together with the current time in whole seconds,
        // it makes the second digest differ between calls. a1MD5 depends only on Constants.AppName
        // and Constants.PublicKey.
        int k = new SecureRandom().nextInt(9000) + 1000;
        String k1 = String.valueOf(k);
        long time = System.currentTimeMillis() / 1000;
        String timeStr = String.valueOf(time);
        String b1MD5 = MD5Util.Encode(k1 + timeStr);
        String a1 = a1MD5.substring(0, 16);
        String a2 = a1MD5.substring(16, a1MD5.length());
        String b1 = b1MD5.substring(0, 16);
        // 前16位交错拼接，再接上剩余部分
        StringBuffer ab = new StringBuffer();
        // Interleaves the first 16 characters of each digest as a1[0], b1[0], a1[1], b1[1] and so
        // on, giving 32 characters before the rest of a1MD5 is appended.
        for (int i = 0; i < a1.length(); i++) {
            ab.append(a1.charAt(i));
            ab.append(b1.charAt(i));
        }
        ab.append(a2);
        String ab1 = ab.toString();
        // 首尾两位互换
        String a11 = ab1.substring(0, 2);
        String a3 = ab1.substring(ab1.length() - 2, ab1.length());
        String a2a4 = ab1.substring(2, ab1.length() - 2);
        // Moves the last two characters to the front and the first two to the end; for example,
        // abcdef becomes efcdab.
        ab1 = a3 + a2a4 + a11;
        // With 32-character digests the result is 32 + 16 = 48 characters. Any other length makes
        // the method return null.
        if (ab1.length() != 48) {
            return null;
        }
        return ab1;
    }

    public static String getType(String typeStr) {
        // Removes every [ and ]; for example, [1,2] becomes 1,2. A null typeStr throws
        // NullPointerException.
        String types = typeStr.replace("[", "");
        types = types.replace("]", "");
        return types;
    }

    public static String getDeviceId(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getRealFilePath( final Context context, final Uri uri ) {
        if ( null == uri ) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // With no scheme, or with the file scheme, the URI path is used as the file path itself.
        if ( scheme == null )
            data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
            // For content URIs the path is read from the MediaStore DATA column of the first row.
            // A null cursor, an empty result or a missing column leaves null, and any other scheme
            // also returns null.
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

}
