// Stand-in for the AMap SDK's BitmapDescriptorFactory.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Ignores resourceId and loads nothing; AMap decodes that drawable into the icon.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
