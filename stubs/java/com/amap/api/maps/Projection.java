// Stand-in for the AMap SDK's Projection: Web-Mercator between screen pixels and coordinates,
// centred on the camera target (bearing and tilt are not drawn).
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;
    private final View view;

    Projection(AMap map, View view) {
        this.map = map;
        this.view = view;
    }

    /** Pixels across the whole world at the current zoom (256 dp at zoom 0). */
    double worldSize() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, map.getCameraPosition().zoom);
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng target = map.getCameraPosition().target;
        double size = worldSize();
        double x = (mercatorX(latLng.longitude) - mercatorX(target.longitude)) * size + view.getWidth() / 2.0;
        double y = (mercatorY(latLng.latitude) - mercatorY(target.latitude)) * size + view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = map.getCameraPosition().target;
        double size = worldSize();
        double x = mercatorX(target.longitude) + (point.x - view.getWidth() / 2.0) / size;
        double y = mercatorY(target.latitude) + (point.y - view.getHeight() / 2.0) / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }
}
