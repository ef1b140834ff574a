// Plain stand-in for AMap's navigation SDK: the navigation engine's settings (AMapNavi.getNaviSetting()).
package com.amap.api.navi;

public class NaviSetting {
    private boolean screenAlwaysBright = true;
    private boolean trafficInfoUpdateEnabled = true;
    private boolean cameraInfoUpdateEnabled = true;
    private boolean monitorCameraEnabled = true;

    public void setScreenAlwaysBright(boolean screenAlwaysBright) {
        this.screenAlwaysBright = screenAlwaysBright;
    }

    public void setTrafficInfoUpdateEnabled(boolean trafficInfoUpdateEnabled) {
        this.trafficInfoUpdateEnabled = trafficInfoUpdateEnabled;
    }

    public void setCameraInfoUpdateEnabled(boolean cameraInfoUpdateEnabled) {
        this.cameraInfoUpdateEnabled = cameraInfoUpdateEnabled;
    }

    public void setMonitorCameraEnabled(boolean monitorCameraEnabled) {
        this.monitorCameraEnabled = monitorCameraEnabled;
    }
}
