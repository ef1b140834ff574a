/*
 * Hosts an AMap navigation view inside GrabDetailActivity and drives two legs: on start it routes
 * from the driver's saved location to the pickup point, and when the activity fires OnCulListener
 * it routes from pickup to destination. Each successful route starts GPS navigation at once.
 * Progress lives in static fields of Constants: STATUS selects the leg, DistanceFromStart and the
 * last coordinates add up the distance, and two flags record which point was reached. onCreateView
 * must run before onActivityCreated, which needs aMapNavi.
 */
package com.zalmebex.carhub.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.ui.order.GrabDetailActivity;
import com.zalmebex.carhub.util.ApiHttpUtils;
import com.zalmebex.carhub.util.Constants;

import java.util.ArrayList;
import java.util.List;

import ralnozo.framework.utils.Debug;

/**
 * 行程导航：接驾时从司机当前位置导航到乘客上车点，开始行程后从上车点导航到终点，行程中累计行驶公里数
 */
public class Route_calculate_Fragment extends Fragment implements AMapNaviListener, AMapNaviViewListener {
    private AMapNaviView naviView;
    private AMapNavi aMapNavi;
    private GrabDetailActivity activity;
    /**
     * Single-entry lists reused for every route request; calculateRoute clears and refills them.
     */
    private List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> endList = new ArrayList<NaviLatLng>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_calculate, container, false);
        naviView = view.findViewById(R.id.route_calculate_naviView);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        // AMapNavi is a shared instance, which is why the listener added here is removed again in
        // onDestroy.
        aMapNavi = AMapNavi.getInstance(getActivity());
        aMapNavi.addAMapNaviListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be GrabDetailActivity; any other host throws
        // ClassCastException.
        activity = (GrabDetailActivity) getActivity();
        // 开始行程时：从乘客上车点规划到终点
        activity.setOnCulListener(new GrabDetailActivity.OnCulListener() {
            @Override
            public void call() {
                calculateRoute(activity.passenStartNaviLaLng, activity.passenEndNaviLaLng);
            }
        });
        // 接驾：从司机当前位置规划到乘客上车点
        SharedPreferences shar = activity.getSharedPreferences("mapAMapLocation", Context.MODE_PRIVATE);
        calculateRoute(ApiHttpUtils.getNaviLaLngFromSharedPreference(shar), activity.passenStartNaviLaLng);
    }

    /**
     * Replaces the single start and end points and asks for a default driving route; the answer
     * arrives later through onCalculateRouteSuccess or onCalculateRouteFailure.
     */
    private void calculateRoute(NaviLatLng start, NaviLatLng end) {
        startList.clear();
        startList.add(start);
        endList.clear();
        endList.add(end);
        aMapNavi.calculateDriveRoute(startList, endList, null, AMapNavi.DrivingDefault);
    }

    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Navigation is stopped and this listener detached before the view is destroyed, so the
        // shared AMapNavi stops calling back into this fragment.
        aMapNavi.stopNavi();
        aMapNavi.removeAMapNaviListener(this);
        naviView.onDestroy();
    }

    @Override
    public void onCalculateRouteSuccess() {
        AMapNaviPath path = aMapNavi.getNaviPath();
        // Only during the trip leg is the planned length kept: a 12345 m route gives
        // ExpecteKilometre "12.345".
        if (Constants.STATUS == 2) {
            Constants.ExpecteKilometre = path.getAllLength() / 1000f + "";
        }
        Debug.e("路线规划成功，全程" + path.getAllLength() + "米");
        // Navigation starts as soon as any route succeeds, for either leg.
        aMapNavi.startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        Debug.e("路线规划失败：" + errorInfo);
    }

    @Override
    public void onStartNavi(int type) {
    }

    /**
     * 行程中（STATUS为2）把相邻两次定位间的距离累加到DistanceFromStart（公里）
     */
    @Override
    public void onLocationChange(AMapNaviLocation location) {
        if (Constants.STATUS != 2) {
            return;
        }
        NaviLatLng coord = location.getCoord();
        // Coordinates 0,0 mean no earlier fix, so the first position only seeds the last
        // coordinates; from the second on, the straight-line metres between fixes are added as
        // kilometres, so 250 m adds 0.25.
        if (Constants.lastLatitude != 0 || Constants.lastLongitude != 0) {
            float metre = AMapUtils.calculateLineDistance(new LatLng(Constants.lastLatitude, Constants.lastLongitude),
                    new LatLng(coord.getLatitude(), coord.getLongitude()));
            Constants.DistanceFromStart += metre / 1000;
        }
        // The current fix becomes the reference for the next call whether or not a segment was
        // added.
        Constants.lastLatitude = coord.getLatitude();
        Constants.lastLongitude = coord.getLongitude();
        Debug.e("已行驶" + Constants.DistanceFromStart + "公里");
    }

    @Override
    public void onArriveDestination() {
        // The flag set depends only on STATUS at the moment of arrival: 2 marks the destination,
        // any other value the pickup point.
        if (Constants.STATUS == 2) {
            Constants.arrivedPassengerEnd = true;
            Debug.e("已到达终点");
        } else {
            Constants.arrivedPassengerStart = true;
            Debug.e("已到达乘客上车点");
        }
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviCancel() {
        Debug.e("已退出导航");
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean isLock) {
    }

    @Override
    public void onNaviViewLoaded() {
    }
}
