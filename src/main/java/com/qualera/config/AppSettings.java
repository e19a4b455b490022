/*
 * Typed getters and setters over one preference store, each setting under its own fixed key, with
 * a default that applies until a value is stored. The boolean settings go through get, and the two
 * int settings are read the same way with an int cast.
 */
package com.qualera.config;

import com.viewstreetvr.net.net.util.SharePreferenceUtils;

/**
 * The map settings, one stored value each. The drawer switches and SettingActivity write them; the
 * map screens read them when they apply their settings.
 */
public class AppSettings {
    /**
     * These strings are the stored names, so renaming one loses any value saved under the old
     * name.
     */
    private static final String TRAFFIC = "setting_traffic";
    private static final String SCREEN_LIGHT = "setting_screen_light";
    private static final String ZOOM = "setting_zoom";
    private static final String ROTATE = "setting_rotate";
    private static final String OVERLOOK = "setting_overlook";
    private static final String SATELLITE = "setting_satellite";
    private static final String NAVIGATION_MODE = "setting_navigation_mode";
    private static final String MAP_STYLE = "setting_map_style";
    private static final String SCALE_CONTROLS = "setting_scale_controls";
    private static final String ZOOM_CONTROLS_RIGHT = "setting_zoom_controls_right";

    /**
     * The stored value is cast to boolean, so each of these keys must only ever be written with a
     * boolean.
     */
    private static boolean get(String key, boolean def) {
        return (boolean) SharePreferenceUtils.get(key, def);
    }

    public static boolean isTrafficOn() {
        // Traffic, screen light and satellite default to off; zoom, rotate, overlook, scale
        // controls and right-hand zoom controls default to on.
        return get(TRAFFIC, false);
    }

    public static void setTrafficOn(boolean on) {
        SharePreferenceUtils.put(TRAFFIC, on);
    }

    public static boolean isScreenLightOn() {
        return get(SCREEN_LIGHT, false);
    }

    public static void setScreenLightOn(boolean on) {
        SharePreferenceUtils.put(SCREEN_LIGHT, on);
    }

    public static boolean isZoomOn() {
        return get(ZOOM, true);
    }

    public static void setZoomOn(boolean on) {
        SharePreferenceUtils.put(ZOOM, on);
    }

    public static boolean isRotateOn() {
        return get(ROTATE, true);
    }

    public static void setRotateOn(boolean on) {
        SharePreferenceUtils.put(ROTATE, on);
    }

    public static boolean isOverlookOn() {
        return get(OVERLOOK, true);
    }

    public static void setOverlookOn(boolean on) {
        SharePreferenceUtils.put(OVERLOOK, on);
    }

    public static boolean isSatellite() {
        return get(SATELLITE, false);
    }

    public static void setSatellite(boolean satellite) {
        SharePreferenceUtils.put(SATELLITE, satellite);
    }

    /**
     * 0 picks by distance, 1 walk, 2 bus, 3 bike, 4 drive.
     */
    public static int getNavigationMode() {
        // 0 until a mode is stored.
        return (int) SharePreferenceUtils.get(NAVIGATION_MODE, 0);
    }

    public static void setNavigationMode(int mode) {
        SharePreferenceUtils.put(NAVIGATION_MODE, mode);
    }

    /**
     * 2 is the night map; any other value the normal map.
     */
    public static int getMapStyle() {
        // 1 until a style is stored, so the normal map shows by default.
        return (int) SharePreferenceUtils.get(MAP_STYLE, 1);
    }

    public static void setMapStyle(int style) {
        SharePreferenceUtils.put(MAP_STYLE, style);
    }

    public static boolean isShowScaleControls() {
        return get(SCALE_CONTROLS, true);
    }

    public static void setShowScaleControls(boolean show) {
        SharePreferenceUtils.put(SCALE_CONTROLS, show);
    }

    public static boolean isZoomControlsRight() {
        return get(ZOOM_CONTROLS_RIGHT, true);
    }

    public static void setZoomControlsRight(boolean right) {
        SharePreferenceUtils.put(ZOOM_CONTROLS_RIGHT, right);
    }
}
