// Stand-in for the AMap SDK's BitmapDescriptor: an icon (the plain map draws its own dots).
package com.amap.api.maps.model;

/**
 * Wraps no image; AMap's BitmapDescriptor carries the icon bitmap.
 */
public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
