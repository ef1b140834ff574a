// Plain stand-in for AMap's maps SDK (com.amap.api.maps.CameraUpdate): a change of the camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    /** 整个替换的位置，为null时只改缩放或方向 */
    private final CameraPosition position;
    private final float zoomBy;
    /** 新的方向，NaN为不改 */
    private final float bearing;

    CameraUpdate(CameraPosition position, float zoomBy, float bearing) {
        this.position = position;
        this.zoomBy = zoomBy;
        this.bearing = bearing;
    }

    CameraPosition apply(CameraPosition from) {
        if (position != null) {
            return position;
        }
        float zoom = Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, from.zoom + zoomBy));
        return new CameraPosition(from.target, zoom, from.tilt, Float.isNaN(bearing) ? from.bearing : bearing);
    }
}
