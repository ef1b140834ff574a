/*
 * Runs AMap continuous location inside a started service and shares each successful fix two ways:
 * the latest latitude and longitude are saved as strings in the mapAMapLocation preferences, and a
 * LocationEvent with place details is posted on the shared bus. onStartCommand sets up
 * preferences, bus registration and the client, then starts location; onDestroy stops the client
 * and unregisters.
 */
package com.zalmebex.carhub.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.squareup.otto.Bus;

import ralnozo.framework.utils.Debug;

/*
 * 定位服务
 */
public class LocationService extends Service implements AMapLocationListener {

    SharedPreferences shar;
    SharedPreferences.Editor editor;
    Bus bus = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preferences and editor are fetched again on every start command; onLocationChanged
        // writes through this editor, so a fix can only be stored after a start.
        shar = getSharedPreferences("mapAMapLocation", Context.MODE_PRIVATE);
        editor = shar.edit();

        if (bus == null) {
            bus = EventBusProvider.getInstance();
            bus.register(this);
        }

        // The client is built once; repeated start commands only call startLocation again.
        if (locationClient == null) InitLocation();

        StartLocation();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
        if (bus != null) bus.unregister(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private AMapLocationClient locationClient = null;//定位
    private AMapLocationClientOption locationOption = null;//定位参数设置

    public void InitLocation() { //初始化定位服务
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//低功耗模式
        // Fix interval in milliseconds, so there is one update about every 10 seconds.
        locationOption.setInterval(10000);
        locationClient.setLocationListener(this);
        locationOption.setOnceLocation(false);//设置为连续定位
        locationClient.setLocationOption(locationOption); //设置定位参数


    }

    public void StartLocation() {//开始定位服务
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 定位失败时不覆盖上次的有效坐标
        if (null == aMapLocation || aMapLocation.getErrorCode() != 0) return;
        Debug.e("当前的坐标为： latitude = " + aMapLocation.getLatitude() + " longitude = ", aMapLocation.getLongitude());
        // Values are stored as decimal strings, and commit writes them synchronously before the
        // event is posted.
        editor.putString("latitude", "" + aMapLocation.getLatitude());
        editor.putString("longitude", "" + aMapLocation.getLongitude());
        editor.commit();
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            // The event's Code field receives the city code, passed in the constructor's Code slot
            // after City.
            bus.post(new LocationEvent(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCountry(),
                    aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getCityCode(), aMapLocation.getDistrict(),
                    aMapLocation.getAdCode(), aMapLocation.getAddress(), aMapLocation.getPoiName()));
        }
    }
}
