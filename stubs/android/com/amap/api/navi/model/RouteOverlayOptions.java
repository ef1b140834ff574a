// Plain stand-in for AMap's navigation SDK (com.amap.api.navi.model.RouteOverlayOptions): the route line's look.
// The stand-in map draws no route line, so it carries nothing.
package com.amap.api.navi.model;

/**
 * Empty here, unlike AMap's, which holds the route line's styling.
 */
public class RouteOverlayOptions {
}
