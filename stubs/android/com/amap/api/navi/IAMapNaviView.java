// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.IAMapNaviView): the view calls that AMapNaviViewCore
// implements.
package com.amap.api.navi;

public interface IAMapNaviView {
    void layout(boolean isExpand, int l, int t, int r, int b);

    void zoomIn();

    void zoomOut();
}
