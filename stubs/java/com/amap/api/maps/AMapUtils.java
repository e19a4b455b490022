// Stand-in for the AMap SDK's AMapUtils: distance and area on a spherical earth.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapUtils {
    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;

    /** Great-circle distance in metres (haversine). */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(b.longitude - a.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /**
     * Area in square metres of the polygon (closed implicitly) on the sphere: the sum of the signed
     * spherical excesses of the triangles each edge makes with the north pole.
     */
    public static float calculateArea(List<LatLng> points) {
        if (points == null || points.size() < 3) {
            return 0;
        }
        double excess = 0;
        LatLng prev = points.get(points.size() - 1);
        for (LatLng p : points) {
            // tan of half the colatitude of each end; E/2 = atan2(t sin dLng, 1 + t cos dLng)
            double t = Math.tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2)
                    * Math.tan((Math.PI / 2 - Math.toRadians(p.latitude)) / 2);
            double dLng = Math.toRadians(p.longitude - prev.longitude);
            excess += 2 * Math.atan2(t * Math.sin(dLng), 1 + t * Math.cos(dLng));
            prev = p;
        }
        return (float) Math.abs(excess * EARTH_RADIUS * EARTH_RADIUS);
    }
}
