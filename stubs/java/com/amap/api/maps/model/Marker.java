// Stand-in for the AMap SDK's Marker: a marker added to the plain map.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Object> owner;
    private final View mapView;

    /** Made by AMap.addMarker; owner is the map's overlay list, mapView is redrawn on remove. */
    public Marker(MarkerOptions options, List<Object> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }
}
