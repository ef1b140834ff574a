// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNaviViewListener): what AMapNaviViewCore tells
// the screen that hosts the navigation view.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    /** 返回false时弹出退出导航对话框 */
    boolean onNaviBackClick();

    /** 0锁车，1非锁车 */
    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();
}
