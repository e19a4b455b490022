// Stand-in for the AMap navigation SDK's AmapPageType: open on the route (ROUTE) or already navigating (NAVI).
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}
