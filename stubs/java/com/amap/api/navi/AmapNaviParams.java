// Stand-in for the AMap navigation SDK's AmapNaviParams: what the route page shows.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    final Poi start;
    final List<Poi> ways;
    final Poi end;
    final AmapNaviType naviType;
    final AmapPageType pageType;

    /** A null start means my location; ways may be null. */
    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }
}
