// Stand-in for the AMap SDK's Polygon: an area added to the plain map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Polygon {
    private final PolygonOptions options;
    private final List<Object> owner;
    private final View mapView;

    /** Made by AMap.addPolygon; owner is the map's overlay list, mapView is redrawn on remove. */
    public Polygon(PolygonOptions options, List<Object> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
