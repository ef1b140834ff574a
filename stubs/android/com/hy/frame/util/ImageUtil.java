// Replacement of the com.hy.frame framework (not served by any registry): ImageUtil.
package com.hy.frame.util;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class ImageUtil {

    private static final int MAX_SIDE = 800;

    /** 按比例缩小，长边不超过 800 像素 */
    public Bitmap comp(Bitmap image) {
        if (image == null) {
            return null;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int max = Math.max(w, h);
        if (max <= MAX_SIDE) {
            return image;
        }
        float scale = MAX_SIDE / (float) max;
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }
}
