// Plain stand-in for AMap's maps SDK (com.amap.api.maps.MapView): the map renderer needs AMap's native libraries
// and tile servers, so this view draws a plain map surface (day or night colour, the lock centre) and reports
// "loaded" after its first layout and touches to the AMap listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private AMap aMap;
    private boolean loaded = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle bundle) {
        getMap();
    }

    public AMap getMap() {
        if (aMap == null) {
            aMap = new AMap(this);
        }
        return aMap;
    }

    /**
     * Empty in this stub, whereas AMap's MapView resumes its map rendering here and pauses it in
     * onPause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        loaded = false;
    }

    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 第一次有了尺寸即算地图加载完成
        if (!loaded && aMap != null && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    aMap.mapLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (aMap != null) {
            aMap.touched(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean night = aMap != null && aMap.getMapType() == AMap.MAP_TYPE_NIGHT;
        canvas.drawColor(night ? Color.rgb(0x2b, 0x31, 0x3b) : Color.rgb(0xf2, 0xef, 0xe9));
        if (aMap != null) {
            paint.setColor(Color.rgb(0x1e, 0x90, 0xff));
            canvas.drawCircle(aMap.getCenterX(), aMap.getCenterY(), 12 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
