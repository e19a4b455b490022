package com.qualera.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Spherical Mercator projection, in metres.
 */
public class ProjectionUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Returns the keys "x" and "y".
     */
    public static Map<String, Double> toMercator(double lng, double lat) {
        Map<String, Double> map = new HashMap<>();
        map.put("x", Math.toRadians(lng) * EARTH_RADIUS);
        map.put("y", Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * EARTH_RADIUS);
        return map;
    }
}
