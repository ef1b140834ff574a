/*
 * Static helpers for a trip: reading the driver's last saved coordinates, measuring the distance
 * between two points, and telling the server that a trip has started.
 */
package com.zalmebex.carhub.util;

import android.content.SharedPreferences;
import android.location.Location;

import com.amap.api.navi.model.NaviLatLng;

import ralnozo.framework.http.ApiCallback;
import ralnozo.framework.http.ApiHttp;
import ralnozo.framework.utils.Debug;

/**
 * 行程中用到的位置和接口调用
 */
public class ApiHttpUtils {

    /**
     * 读取定位服务（LocationService）存入 "mapAMapLocation" 的最新坐标，没有时为 0,0
     */
    public static NaviLatLng getNaviLaLngFromSharedPreference(SharedPreferences shar) {
        // Coordinates are stored as strings and parsed back here; a missing key falls back to "0",
        // and text that is not a number makes Double.parseDouble throw NumberFormatException.
        double latitude = Double.parseDouble(shar.getString("latitude", "0"));
        double longitude = Double.parseDouble(shar.getString("longitude", "0"));
        return new NaviLatLng(latitude, longitude);
    }

    /**
     * 两点间的距离，单位米
     */
    public static float DistanceTwoPoint(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        float[] results = new float[1];
        // Location.distanceBetween writes the distance into results[0] and bearings into later
        // slots only when the array is longer, so one slot is enough here.
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    /**
     * 乘客已上车，通知服务器行程开始
     */
    public static void start(ApiHttp apiHttp, String orderId, String latitude, String longitude) {
        apiHttp.put("orderid", orderId);
        apiHttp.put("latitude", latitude);
        apiHttp.put("longitude", longitude);
        // The callback only logs the outcome, and the method is void, so nothing is returned to
        // the caller.
        apiHttp.PostByMap("http://api.service.example/index.php/carHub_Driver/v1_0_orderExpect/start", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                Debug.e("四个函数的调用：start" + (resultData == null ? null : resultData.toString()));
            }

            @Override
            public void onApiError(String errors) {
                Debug.e("四个函数的调用：start 失败 " + errors);
            }
        });
    }
}
