// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.OverviewButtonView): the route-overview button,
// checked while the overview is shown.
package com.amap.api.navi.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class OverviewButtonView extends TextView {

    public OverviewButtonView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
        setText(checked ? "退出全览" : "全览");
    }

    public void recycleResource() {
    }
}
