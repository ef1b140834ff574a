/*
 * Compares locations from the AMap SDK with the platform LocationManager. initData builds and
 * configures an AMapLocationClient once, then starts continuous high-accuracy updates every 5000
 * ms. Each callback is stored in mlocation and counted. The location button reads the GPS
 * provider's last known fix and, once an SDK result exists, adds the straight-line distance
 * between the two. The other button opens AMap navigation to a fixed point, and onDestroy stops
 * and releases the client.
 */
package com.zalmebex.carhub.ui.user;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.zalmebex.carhub.R;
import com.zalmebex.carhub.common.BaseActivity;

public class TestOne extends BaseActivity implements AMapLocationListener{

    private TextView txtShowPosition,txtShow;
    private LocationManager locationManager;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private double latitude=0;
    private double longitude=0;
    private AMapLocation mlocation;
    private int locationUpdateCount=0;//定位更新次数
    private int getLocationCount=0;//手机获取定位次数
    @Override
    public int initLayoutId() {
        return R.layout.testone_layout;
    }

    @Override
    public void initView() {
        txtShowPosition=getView(R.id.txt_show_position);
        txtShow=getView(R.id.txt_show);
        getViewAndClick(R.id.btn_goTwoAct);
        getViewAndClick(R.id.btn_getLocation);
    }

    @Override
    public void initData() {
        // Builds the client only if none exists, so a repeated initData doesn't create a second
        // one. StartLocation needs a non-null client, so it must come after this.
        if(locationClient==null)
        {
            InitLocation();
        }
        StartLocation();
    }

    @Override
    public void requestData() {

    }
    public void InitLocation()
    {
        //初始化client
        locationClient = new AMapLocationClient(this);
        // Every option is set before setLocationOption hands the object to the client;
        // setOnceLocation(false) keeps updates repeating at the 5000 ms interval.
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式   Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //定位间隔时间
        locationOption.setInterval(5000);
        //设置定位监听
        locationClient.setLocationListener(this);
        // 设置是否只定位一次,默认为false 即连续定位
        locationOption.setOnceLocation(false);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 开始定位
     */
    public void StartLocation()
    {
        //启动定位
        locationClient.startLocation();;
    }
    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_goTwoAct:
                //传入设置
                NaviPara na=new NaviPara();
                //设置导航方式
                na.setNaviStyle(2);
                // Fixed target given as latitude, then longitude; navigation style 2 is passed
                // through unchanged.
                na.setTargetPoint(new LatLng(30.462333,104.168860));
                try {
                    // If opening navigation fails, the AMapException is caught and only its stack
                    // trace is printed.
                    AMapUtils.openAMapNavi(na, this);
                } catch (AMapException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_getLocation:
                //用手机取得的定位
                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                // The counter goes up even when no fix is found, so the shown attempt number
                // includes failed reads.
                getLocationCount++;
                Location location=locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if(location==null)
                {
                    txtShowPosition.setText("获取本机定位不成功");
                }
                else
                {
                    // The distance part is added only after the SDK has reported at least once,
                    // and it is measured against mlocation as it stands.
                    String msg=" 纬度："+location.getLatitude()+"	经度:"+location.getLongitude();
                    // 地图定位还未回调时没有定位差
                    txtShowPosition.setText("第"+getLocationCount+"次获取"+msg+(mlocation==null?"":" 定位差："+DistanceTwoPoint(location.getLatitude(),location.getLongitude(),mlocation.getLatitude(),mlocation.getLongitude())));
                }
                break;
        }
    }

    /**
     * 两点之间的距离
     */
    private float DistanceTwoPoint(Double p1Latitude,Double p1Longitude,Double p2Latitude,Double p2Longtitude)
    {
        LatLng l1=new LatLng(p1Latitude,p1Longitude);
        LatLng l2=new LatLng(p2Latitude,p2Longtitude);
        // Builds two LatLng points and returns AMapUtils' straight-line distance between them.
        return AMapUtils.calculateLineDistance(l1,l2);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // mlocation is overwritten on every callback, even a failed one, and every callback is
        // counted.
        mlocation=aMapLocation;
        locationUpdateCount++;
        // An error code of 0 means a valid fix; a null result or any other code shows the failure
        // text.
        if(aMapLocation!=null && aMapLocation.getErrorCode()==0)
        {
            txtShow.setText("第"+locationUpdateCount+"次定位："+aMapLocation.getLatitude()+" "+aMapLocation.getLongitude());
        }
        else {
            txtShow.setText("定位失败");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Updates are stopped before the client is destroyed.
        locationClient.stopLocation();
        locationClient.onDestroy();
    }
}
