// Stand-in for the AMap SDK's Polyline: a line added to the plain map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final List<Object> owner;
    private final View mapView;

    /** Made by AMap.addPolyline; owner is the map's overlay list, mapView is redrawn on remove. */
    public Polyline(PolylineOptions options, List<Object> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
