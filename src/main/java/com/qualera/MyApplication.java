/*
 * Application singleton that initializes shared services at startup and holds the app-wide
 * location state. onCreate stores the instance, sets up the cache and the downloader, and
 * re-applies the location SDK's privacy consent when it was stored earlier. updateCurrentLocation
 * replaces currentLocation on each fix and moves myLocation to the same city, and getCity reads
 * whichever of the two is available.
 */
package com.qualera;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.liulishuo.filedownloader.FileDownloader;
import com.qualera.model.PoiBean;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

public class MyApplication extends Application {
    /**
     * Set by the launcher once the user has agreed to the privacy policy.
     */
    public static final String KEY_PRIVACY_AGREED = "privacyAgreed";

    /**
     * Set in onCreate; getInstance and getContext return null if called before that.
     */
    public static MyApplication instance;
    /**
     * The last fix of the map screen, named "当前位置"; null until the first fix.
     */
    public static PoiBean currentLocation;
    /**
     * The position the POI picker last saw, in the city of the last fix; never null.
     */
    public static PoiBean myLocation = new PoiBean();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CacheUtils.init(this);
        FileDownloader.setup(this);
        // The stored flag defaults to false, so on a first launch the SDK stays blocked until the
        // launcher calls agreePrivacy itself.
        if ((boolean) SharePreferenceUtils.get(KEY_PRIVACY_AGREED, false)) {
            agreePrivacy(this);
        }
    }

    /**
     * The location SDK refuses to start until the privacy policy was shown and agreed to.
     */
    public static void agreePrivacy(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
    }

    /**
     * Keeps a fix as currentLocation, the "当前位置" entry with its accuracy, altitude and city (the
     * picker's city too).
     */
    public static PoiBean updateCurrentLocation(AMapLocation location) {
        // A new PoiBean is built on each fix rather than changing the previous one, so anyone
        // holding the earlier currentLocation keeps its old values.
        PoiBean poi = new PoiBean();
        poi.setName("当前位置");
        poi.setCity(location.getCity());
        poi.setLatitude(location.getLatitude());
        poi.setLongitude(location.getLongitude());
        poi.setAccuracy(location.getAccuracy());
        poi.setAltitude(location.getAltitude());
        currentLocation = poi;
        // Only the city of myLocation follows the fix; its coordinates stay as the picker left
        // them.
        myLocation.setCity(poi.getCity());
        return poi;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The city of the current position, or of the picker's position before the first fix.
     */
    public String getCity() {
        return currentLocation != null ? currentLocation.getCity() : myLocation.getCity();
    }
}
