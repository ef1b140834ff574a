/*
 * Computes the great-circle distance between two coordinates with the haversine formula, and saves
 * the last known position as text in the app cache.
 */
package ralnozo.framework.utils;

import android.content.Context;

/**
 * 位置工具
 */
public class Location {

    //地球半径（米）
    private static final double EARTH_RADIUS = 6378137.0;

    private Context context;

    public Location(Context context) {
        this.context = context;
    }

    /**
     * 两点间的球面距离（米）
     */
    public double LantitudeLongitudeDist(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        // Arguments come longitude first, and a and b are the latitude and longitude differences
        // in radians.
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // s is the central angle; for example, two points 0.01 degrees of latitude apart on one
        // meridian give s ≈ 0.0001745 rad, which times the radius is about 1113 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * 最后位置存入本地缓存（键 longitude、latitude）
     */
    public void SetCache(double longitude, double latitude) {
        // Both values are stored as String.valueOf text, so 104.0657 becomes "104.0657" and
        // readers must parse it back.
        Cache cache = Cache.get(context);
        cache.put("longitude", String.valueOf(longitude));
        cache.put("latitude", String.valueOf(latitude));
    }
}
