// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNavi): the navigation engine needs AMap's route
// servers, so a calculated drive route is the straight path through its points; GPS navigation reports the fixes
// of Android's LocationManager to the listeners and arrival within ARRIVE_DISTANCE metres of the route's end.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    /** 驾车算路策略：默认 */
    public static final int DrivingDefault = 0;
    /** 算路失败：起点或终点为空 */
    public static final int ERROR_NO_POINT = 3;
    /** 离终点多少米内算到达 */
    static final float ARRIVE_DISTANCE = 50;

    private static AMapNavi instance;
    private final Context context;
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final NaviSetting naviSetting = new NaviSetting();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapNaviPath naviPath;
    private boolean navigating = false;
    private boolean arrived = false;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }
    };

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AMapNavi(app);
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** 在线引擎 */
    public int getEngineType() {
        return 0;
    }

    public NaviSetting getNaviSetting() {
        return naviSetting;
    }

    /** 替身路径是直线，偏航与拥堵都不重算，设置只接收 */
    public void setReCalculateRouteForYaw(boolean enabled) {
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /**
     * 驾车算路：起点、途经点、终点连成直线路径，结果随后在主线程告诉监听者
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from == null || from.isEmpty() || from.get(0) == null || to == null || to.isEmpty() || to.get(0) == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                        l.onCalculateRouteFailure(ERROR_NO_POINT);
                    }
                }
            });
            return false;
        }
        // The strategy argument is ignored and no route server is asked, whereas AMap's
        // calculateDriveRoute plans a road route by that strategy.
        final List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(0));
        handler.post(new Runnable() {
            @Override
            public void run() {
                naviPath = new AMapNaviPath(points);
                for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                    l.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /**
     * 沿算好的路径开始导航：设备GPS的定位逐个报给监听者
     */
    public boolean startNavi(int naviType) {
        if (naviPath == null) {
            return false;
        }
        arrived = false;
        if (!navigating) {
            navigating = true;
            // naviType is never checked, so an emulator request also follows real GPS fixes,
            // whereas AMap's EmulatorNaviMode moves a simulated car along the route.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener, Looper.getMainLooper());
        }
        for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
            l.onStartNavi(naviType);
        }
        return true;
    }

    public void stopNavi() {
        if (navigating) {
            navigating = false;
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
        }
    }

    private void onFix(Location location) {
        NaviLatLng coord = new NaviLatLng(location.getLatitude(), location.getLongitude());
        AMapNaviLocation naviLocation = new AMapNaviLocation(coord, location.getBearing());
        for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
            l.onLocationChange(naviLocation);
        }
        if (!arrived && navigating && naviPath != null
                && AMapNaviPath.distance(coord, naviPath.getEndPoint()) < ARRIVE_DISTANCE) {
            // 到达终点，导航结束
            arrived = true;
            stopNavi();
            for (AMapNaviListener l : new ArrayList<AMapNaviListener>(listeners)) {
                l.onArriveDestination();
            }
        }
    }
}
