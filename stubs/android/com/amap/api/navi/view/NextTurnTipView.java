// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.view.NextTurnTipView): the next-turn icon.
package com.amap.api.navi.view;

import android.content.Context;
import android.widget.ImageView;

public class NextTurnTipView extends ImageView {

    public NextTurnTipView(Context context) {
        super(context);
    }

    public void recycleResource() {
        setImageDrawable(null);
    }
}
