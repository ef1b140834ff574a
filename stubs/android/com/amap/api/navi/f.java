// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.f): the UI controller that AMapNaviViewCore drives.
// It moves the stand-in map's camera (lock on the car, overview, north-up/car-up), shows the remaining distance
// and time, and hands arrival and navigation start back to the core. Route drawing options are accepted and
// ignored, since the stand-in map draws no route line.
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

public class f implements AMapNaviListener {
    private final Context context;
    private final MapView mapView;
    private final AMapNaviViewCore core;
    private AMapNaviPath path;
    private NaviLatLng carPoint;
    private float carBearing = 0;
    private boolean isLock = true;

    public f(Context context, MapView mapView, AMapNaviViewCore core) {
        this.context = context;
        this.mapView = mapView;
        this.core = core;
    }

    /** 地图加载完成 */
    public void a() {
        lockCamera();
    }

    /** 设置要显示的路径 */
    public void a(AMapNaviPath naviPath) {
        path = naviPath;
        if (path != null) {
            if (carPoint == null) {
                carPoint = path.getStartPoint();
            }
            showRemaining(path.getAllLength());
        }
        lockCamera();
    }

    /** 路径全览：看到整条路径 */
    public void b() {
        if (path == null) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (NaviLatLng p : path.getCoordList()) {
            minLat = Math.min(minLat, p.getLatitude());
            maxLat = Math.max(maxLat, p.getLatitude());
            minLng = Math.min(minLng, p.getLongitude());
            maxLng = Math.max(maxLng, p.getLongitude());
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 0.0001);
        float zoom = (float) Math.max(3, Math.min(18, Math.log(180 / span) / Math.log(2)));
        map().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoom, 0, 0)));
    }

    /** 锁车或解锁 */
    public void c(boolean lock) {
        isLock = lock;
        lockCamera();
    }

    /** 调试信息 */
    public void c() {
        Log.d("AMapNaviView", "path=" + (path == null ? "null" : path.getAllLength() + "m") + " car=" + carPoint);
    }

    /** 正北向上 */
    public void d() {
        map().moveCamera(CameraUpdateFactory.changeBearing(0));
    }

    /** 车头向上 */
    public void e() {
        map().moveCamera(CameraUpdateFactory.changeBearing(carBearing));
    }

    /** 释放 */
    public void f() {
        path = null;
        carPoint = null;
    }

    /** 锁车中心点变了 */
    public void g() {
        lockCamera();
    }

    // 以下为路线与图标的样式设置，替身地图不画路线，不使用
    public void e(boolean trafficLine) {
    }

    public void a(int leaderLineColor) {
    }

    public void a(boolean autoDrawRoute) {
    }

    public void b(boolean laneInfoShow) {
    }

    public void d(boolean monitorCameraEnabled) {
    }

    public void a(Bitmap startMarker) {
    }

    public void b(Bitmap endMarker) {
    }

    public void c(Bitmap wayMarker) {
    }

    public void d(Bitmap monitorMarker) {
    }

    public void e(Bitmap carBitmap) {
    }

    public void f(Bitmap fourCornersBitmap) {
    }

    public void a(RouteOverlayOptions routeOverlayOptions) {
    }

    public void a(String textColor, String backgroundColor) {
    }

    private AMap map() {
        return mapView.getMap();
    }

    /** 锁车时镜头跟着车 */
    private void lockCamera() {
        if (!isLock || carPoint == null) {
            return;
        }
        float bearing = core.getNaviMode() == AMapNaviViewCore.NORTH_UP_MODE ? 0 : carBearing;
        map().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(carPoint.getLatitude(), carPoint.getLongitude()), core.getLockZoom(), core.getLockTilt(),
                bearing)));
    }

    private void showRemaining(float metres) {
        if (core.remainingDisAtBottomBarTV == null) {
            return;
        }
        core.remainingDisAtBottomBarTV.setText(metres >= 1000
                ? "剩余" + String.format("%.1f", metres / 1000) + "公里" : "剩余" + Math.round(metres) + "米");
        if (path != null && path.getAllLength() > 0) {
            long minutes = (long) Math.ceil(path.getAllTime() * (metres / path.getAllLength()) / 60);
            core.remainingTimeAtBottomBarTV.setText("约" + minutes + "分钟");
        }
    }

    @Override
    public void onCalculateRouteSuccess() {
        a(AMapNavi.getInstance(context).getNaviPath());
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onStartNavi(int type) {
        // 新一段导航：恢复导航中的界面
        core.isArrivedEnd = false;
        core.initLayout();
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        carPoint = location.getCoord();
        carBearing = location.getBearing();
        if (path != null) {
            showRemaining(AMapNaviPath.distance(carPoint, path.getEndPoint()));
        }
        lockCamera();
    }

    @Override
    public void onArriveDestination() {
        core.arrivedEnd();
    }
}
