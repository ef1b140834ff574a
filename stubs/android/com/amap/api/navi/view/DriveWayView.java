// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.DriveWayView): the lane view below the top bar.
// The stand-in's straight routes carry no lane information, so it stays empty.
package com.amap.api.navi.view;

import android.content.Context;
import android.view.View;

import com.amap.api.navi.AMapNaviView;

public class DriveWayView extends View {

    public DriveWayView(Context context) {
        super(context);
    }

    public void setAMapNaviView(AMapNaviView naviView) {
    }

    /** 车道图距顶部的距离（顶栏的高度） */
    public void setDefaultTopMargin(int topMargin) {
        setTranslationY(topMargin);
    }

    public void recycleResource() {
    }
}
