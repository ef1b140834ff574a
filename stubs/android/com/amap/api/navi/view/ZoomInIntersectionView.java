// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.ZoomInIntersectionView): shows the picture of
// an enlarged intersection.
package com.amap.api.navi.view;

import android.content.Context;
import android.widget.ImageView;

import com.amap.api.navi.model.AMapNaviCross;

public class ZoomInIntersectionView extends ImageView {

    public ZoomInIntersectionView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setIntersectionBitMap(AMapNaviCross cross) {
        setImageBitmap(cross == null ? null : cross.getBitmap());
    }

    public void recycleResource() {
        setImageDrawable(null);
    }
}
