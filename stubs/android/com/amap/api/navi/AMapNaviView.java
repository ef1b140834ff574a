// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNaviView): the navigation view is a FrameLayout
// whose inner workings are AMapNaviViewCore (src/main/java); this view creates the core, runs its init() and hands
// the lifecycle and view calls on to it.
package com.amap.api.navi;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewCore core;

    public AMapNaviView(Context context) {
        super(context);
        createCore();
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createCore();
    }

    private void createCore() {
        core = new AMapNaviViewCore(this, null);
        core.init();
    }

    public final void onCreate(Bundle bundle) {
        core.onCreate(bundle);
    }

    public final void onResume() {
        core.onResume();
    }

    public final void onPause() {
        core.onPause();
    }

    public final void onDestroy() {
        core.onDestroy();
    }

    public final void onSaveInstanceState(Bundle bundle) {
        core.onSaveInstanceState(bundle);
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        core.setAMapNaviViewListener(listener);
    }

    public AMap getMap() {
        return core.getMap();
    }

    public void displayOverview() {
        core.displayOverview();
    }

    public void recoverLockMode() {
        core.recoverLockMode();
    }

    public boolean isRouteOverviewNow() {
        return core.isRouteOverviewNow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        core.layout(changed, left, top, right, bottom);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        core.onConfigurationChanged(newConfig);
    }
}
