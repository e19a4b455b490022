package com.qualera.utils;

/**
 * Converts the map's (GCJ-02) coordinates to the BD-09 coordinates of the street-view server.
 */
public class CoordinateConverter {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * Returns {latitude, longitude}.
     */
    public static double[] convert(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
