// Plain stand-in for AMap's navigation SDK: the navigation engine's settings (AMapNavi.getNaviSetting()). The
// stand-in engine has no traffic, camera or screen services, so the settings are accepted and ignored.
package com.amap.api.navi;

public class NaviSetting {

    /**
     * Ignored here, whereas AMap applies it to its navigation engine.
     */
    public void setScreenAlwaysBright(boolean screenAlwaysBright) {
    }

    public void setTrafficInfoUpdateEnabled(boolean trafficInfoUpdateEnabled) {
    }

    public void setCameraInfoUpdateEnabled(boolean cameraInfoUpdateEnabled) {
    }

    public void setMonitorCameraEnabled(boolean monitorCameraEnabled) {
    }
}
