// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviPath): the route AMapNavi calculated;
// the stand-in's route is the straight line through its points.
package com.amap.api.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapNaviPath {
    /** 替身估算行驶时间所用的速度，米/秒（约40公里/小时） */
    private static final double SPEED = 40000 / 3600.0;
    private final List<NaviLatLng> coordList;
    private final int allLength;

    public AMapNaviPath(List<NaviLatLng> coordList) {
        this.coordList = coordList;
        float length = 0;
        for (int i = 1; i < coordList.size(); i++) {
            length += distance(coordList.get(i - 1), coordList.get(i));
        }
        allLength = Math.round(length);
    }

    public static float distance(NaviLatLng p1, NaviLatLng p2) {
        return AMapUtils.calculateLineDistance(new LatLng(p1.getLatitude(), p1.getLongitude()),
                new LatLng(p2.getLatitude(), p2.getLongitude()));
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getStartPoint() {
        return coordList.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coordList.get(coordList.size() - 1);
    }

    /** 全程长度，米 */
    public int getAllLength() {
        return allLength;
    }

    /** 全程时间，秒 */
    public int getAllTime() {
        // Derived from a fixed 40 km/h, so 10000 m gives 900 s, whereas AMap's path carries the
        // server's time estimate.
        return (int) Math.round(allLength / SPEED);
    }
}
