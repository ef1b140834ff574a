// Replacement of the com.hy.frame framework (not served by any registry): FileUtil.
package com.hy.frame.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件夹大小与删除
 */
public class FileUtil {

    /** 文件或文件夹大小，如 "1.50MB" */
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    /** 删除文件夹下的所有文件（保留文件夹本身） */
    public static void delAllFile(String path) {
        if (path == null) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                delAllFile(f.getPath());
            }
            f.delete();
        }
    }
}
