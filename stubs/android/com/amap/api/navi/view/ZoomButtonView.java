// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.ZoomButtonView): the zoom-in and zoom-out buttons.
package com.amap.api.navi.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZoomButtonView extends LinearLayout {
    private final TextView zoomInBtn;
    private final TextView zoomOutBtn;

    public ZoomButtonView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        zoomInBtn = button(context, "+");
        zoomOutBtn = button(context, "-");
    }

    private TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(22);
        button.setGravity(Gravity.CENTER);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    public TextView getZoomInBtn() {
        return zoomInBtn;
    }

    public TextView getZoomOutBtn() {
        return zoomOutBtn;
    }
}
