// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.TrafficBarView): the traffic (TMC) bar at the
// map's right edge. The stand-in has no traffic data, so the bar is one plain green strip.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class TrafficBarView extends View {
    private Bitmap displayingBitmap;
    private boolean landscape = false;
    private int tmcBarBgPosX = 0, tmcBarBgPosY = 0, tmcBarBgHeight = 0;

    public TrafficBarView(Context context) {
        super(context);
    }

    public void onConfigurationChanged(boolean isLandscape) {
        landscape = isLandscape;
    }

    /**
     * 按导航View的宽高放置路况条：靠右，底部留出bottomMargin，高度为View高度的一半（横屏三分之一）
     */
    public void setTmcBarPosition(int width, int height, int screenHeight, int bottomMargin, boolean isLandscape) {
        landscape = isLandscape;
        tmcBarBgHeight = isLandscape ? height / 3 : height / 2;
        tmcBarBgPosX = width - barWidth() - bottomMargin / 4;
        tmcBarBgPosY = Math.max(0, height - bottomMargin - tmcBarBgHeight);
        displayingBitmap = null;
    }

    public Bitmap getDisplayingBitmap() {
        if (displayingBitmap == null) {
            int h = Math.max(1, (landscape ? tmcBarBgHeight * 2 / 3 : tmcBarBgHeight) - barWidth());
            displayingBitmap = Bitmap.createBitmap(barWidth(), h, Bitmap.Config.ARGB_8888);
            // One fixed green colour, whereas AMap paints the bar in segments by the route's
            // traffic status.
            displayingBitmap.eraseColor(Color.rgb(0x3c, 0xb9, 0x4b));
        }
        return displayingBitmap;
    }

    private int barWidth() {
        return (int) (8 * getResources().getDisplayMetrics().density);
    }

    public int getTmcBarBgPosX() {
        return tmcBarBgPosX;
    }

    public int getTmcBarBgPosY() {
        return tmcBarBgPosY;
    }

    public int getTmcBarBgHeight() {
        return tmcBarBgHeight;
    }

    public void recycleResource() {
        displayingBitmap = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap bitmap = getDisplayingBitmap();
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(getDisplayingBitmap(), 0, 0, null);
    }
}
