// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNaviListener): what AMapNavi tells its listeners.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;

public interface AMapNaviListener {
    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorInfo);

    void onStartNavi(int type);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination();
}
