/*
 * Keeps the home and company places as JSON strings, and the last located position as two decimal
 * strings, in the shared preference store. Saving null clears a place by storing an empty string,
 * which getPoi reads back as null.
 */
package com.qualera.config;

import com.qualera.model.PoiBean;
import com.viewstreetvr.net.net.util.GsonUtil;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

/**
 * The saved home and company places, and the last position the POI picker located.
 */
public class HomeCompanySetter {
    private static final String HOME = "home_poi";
    private static final String COMPANY = "company_poi";
    private static final String LATITUDE = "last_latitude";
    private static final String LONGITUDE = "last_longitude";

    public static PoiBean getHomePoi() {
        return getPoi(HOME);
    }

    public static void saveHome(PoiBean poi) {
        savePoi(HOME, poi);
    }

    public static PoiBean getCompanyPoi() {
        return getPoi(COMPANY);
    }

    public static void saveCompany(PoiBean poi) {
        savePoi(COMPANY, poi);
    }

    public static double getLatitude() {
        // Stored as text and parsed back; with nothing stored, the latitude is 0.
        return Double.parseDouble((String) SharePreferenceUtils.get(LATITUDE, "0"));
    }

    public static void saveLatitude(double latitude) {
        // String.valueOf keeps full double precision, so Double.parseDouble reads back the same
        // value.
        SharePreferenceUtils.put(LATITUDE, String.valueOf(latitude));
    }

    public static double getLongitude() {
        // With nothing stored, the longitude is 0.
        return Double.parseDouble((String) SharePreferenceUtils.get(LONGITUDE, "0"));
    }

    public static void saveLongitude(double longitude) {
        SharePreferenceUtils.put(LONGITUDE, String.valueOf(longitude));
    }

    private static PoiBean getPoi(String key) {
        String json = (String) SharePreferenceUtils.get(key, "");
        return json.isEmpty() ? null : GsonUtil.fromJson(json, PoiBean.class);
    }

    private static void savePoi(String key, PoiBean poi) {
        SharePreferenceUtils.put(key, poi == null ? "" : GsonUtil.toJson(poi));
    }
}
