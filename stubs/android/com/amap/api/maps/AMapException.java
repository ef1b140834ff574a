// Plain stand-in for AMap's maps SDK (com.amap.api.maps.AMapException).
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String errorMessage) {
        super(errorMessage);
    }
}
