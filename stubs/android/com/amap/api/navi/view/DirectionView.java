// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.DirectionView): the compass, a "北" that turns
// with the map.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DirectionView extends TextView {

    public DirectionView(Context context) {
        super(context);
        setText("北");
        setGravity(Gravity.CENTER);
        setTextColor(Color.RED);
        setBackgroundColor(0xccffffff);
    }

    public void setRotate(float degrees) {
        setRotation(degrees);
    }

    public void recycleResource() {
    }
}
