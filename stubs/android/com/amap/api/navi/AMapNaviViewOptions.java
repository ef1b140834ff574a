// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNaviViewOptions): the settings that
// AMapNaviViewCore reads to show the navigation view, with their defaults.
package com.amap.api.navi;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    private int zoom = 18;
    private int tilt = 35;

    /** 锁车点在地图View中的横向位置，占宽度的比例 */
    public double getMapCenter_X() {
        return 0.5;
    }

    /** 锁车点在地图View中的纵向位置，占高度的比例 */
    public double getMapCenter_Y() {
        return 0.6666;
    }

    /**
     * This getter and all below it, except zoom and tilt, return fixed defaults with no setter,
     * whereas AMap's class returns what its setters stored.
     */
    public boolean isLayoutVisible() {
        return true;
    }

    /** 解锁后多少毫秒自动锁车 */
    public long getLockMapDelayed() {
        return 5000;
    }

    public boolean isAutoChangeZoom() {
        return false;
    }

    public boolean isCrossDisplayShow() {
        return true;
    }

    public boolean isCompassEnabled() {
        return true;
    }

    public boolean isTrafficBarEnabled() {
        return true;
    }

    public boolean isTrafficLayerEnabled() {
        return true;
    }

    public boolean isRouteListButtonShow() {
        return true;
    }

    public boolean isNaviNight() {
        return false;
    }

    public boolean isTrafficLine() {
        return true;
    }

    public int getLeaderLineColor() {
        return Color.RED;
    }

    public boolean isAutoDrawRoute() {
        return true;
    }

    public boolean isLaneInfoShow() {
        return true;
    }

    public Bitmap getStartMarker() {
        return null;
    }

    public Bitmap getEndMarker() {
        return null;
    }

    public Bitmap getWayMarker() {
        return null;
    }

    public Bitmap getMonitorMarker() {
        return null;
    }

    public Bitmap getCarBitmap() {
        return null;
    }

    public Bitmap getFourCornersBitmap() {
        return null;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return null;
    }

    public boolean isMonitorCameraEnabled() {
        return true;
    }

    public boolean isScreenAlwaysBright() {
        return true;
    }

    public boolean isTrafficInfoUpdateEnabled() {
        return true;
    }

    public boolean isCameraInfoUpdateEnabled() {
        return true;
    }

    public boolean isReCalculateRouteForYaw() {
        return true;
    }

    public boolean isReCalculateRouteForTrafficJam() {
        return false;
    }

    public boolean isSettingMenuEnabled() {
        return true;
    }

    /** 界面主题 0-3 */
    public int getNaviViewTopic() {
        return 0;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getTilt() {
        return tilt;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}
