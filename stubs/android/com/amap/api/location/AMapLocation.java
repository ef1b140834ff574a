// Plain stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): a fix of Android's LocationManager
// with errorCode 0. The address fields come from AMap's positioning server, which is out of reach, so they are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        // AMap's own class reports a nonzero code here when positioning fails. This stub never
        // does.
        return 0;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getPoiName() {
        return "";
    }
}
