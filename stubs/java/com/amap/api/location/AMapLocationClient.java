// Stand-in for the AMap SDK's AMapLocationClient: fixes from Android's LocationManager (GPS and
// network providers, on the main looper). Like the SDK it refuses to start before privacy consent.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiData;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastLocation;
    private final LocationListener updates = this::deliver;

    /** isContains: the privacy policy names this SDK; isShow: the policy was shown. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Throws until updatePrivacyShow and updatePrivacyAgree were called with true. */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("定位隐私合规检查未通过：请先调用 updatePrivacyShow 和 updatePrivacyAgree");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts (or restarts) listening; the providers' last known fix is delivered first. */
    public void startLocation() {
        stopLocation();
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        // Fixes come from Android's providers unchanged, not shifted into the GCJ-02 coordinates
        // the SDK reports in mainland China. Without a location permission nothing reaches the
        // listener, where the SDK reports a non-zero error code.
        Location last = LocationUpdates.request(context, updates, option.getInterval(), providers.toArray(new String[0]));
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (started) {
                    deliver(last);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        LocationUpdates.remove(context, updates);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last fix delivered, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void deliver(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        // Only the city is set here and the address stays null, unlike the SDK, which fills in the
        // address too.
        if (option.isNeedAddress()) {
            location.setCity(PoiData.cityNear(fix.getLatitude(), fix.getLongitude()));
        }
        lastLocation = location;
        if (option.isOnceLocation()) {
            stopLocation();
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
