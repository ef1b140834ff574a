// Plain stand-in for AMap's maps SDK (com.amap.api.maps.CameraUpdateFactory).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, 0, Float.NaN);
    }

    public static CameraUpdate changeBearing(float bearing) {
        return new CameraUpdate(null, 0, bearing);
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1, Float.NaN);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, -1, Float.NaN);
    }
}
