// Helper of the AMap stand-ins (not an SDK class): fixes from Android's LocationManager.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;

import java.util.List;

public final class LocationUpdates {
    private LocationUpdates() {
    }

    /**
     * Asks each of the given providers that exists for updates on the main looper. Returns the
     * newest last known fix of those providers, or null (also when no location permission is held).
     */
    public static Location request(Context context, LocationListener listener, long interval, String... providers) {
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> existing = manager.getAllProviders();
        Location newest = null;
        for (String provider : providers) {
            if (!existing.contains(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, interval, 0, listener, Looper.getMainLooper());
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider is not allowed or not usable: the others may still be
            }
        }
        return newest;
    }

    public static void remove(Context context, LocationListener listener) {
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listener);
    }

    private static boolean granted(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
