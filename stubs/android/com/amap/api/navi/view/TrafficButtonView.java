// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.TrafficButtonView): the traffic layer switch.
package com.amap.api.navi.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class TrafficButtonView extends TextView {

    public TrafficButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setIsTrafficOpen(false);
    }

    public void setIsTrafficOpen(boolean open) {
        setSelected(open);
        setText(open ? "路况开" : "路况关");
    }

    public void recycleResource() {
    }
}
