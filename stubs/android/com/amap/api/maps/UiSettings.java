// Plain stand-in for AMap's maps SDK (com.amap.api.maps.UiSettings): the map's own controls (the stand-in draws none,
// so the switch is accepted and ignored).
package com.amap.api.maps;

public class UiSettings {

    /**
     * Ignored here, whereas AMap shows or hides its zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
