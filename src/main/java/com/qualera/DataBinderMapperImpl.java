/*
 * Turns a layout resource id and an inflated root view into the binding object for that layout,
 * for the data binding library. The static table maps each of 62 layout resource ids to a dense
 * internal number from 1 to 62. getDataBinder reads the root view's tag and sends the number to
 * one of two switch methods: the first handles 1 to 50 and the second handles 51 to 62. Each
 * switch case checks the tag against a fixed "layout/<name>_0" string and then builds the matching
 * binding class. Two lazily built lookup classes supply the reverse direction: tag string to
 * layout resource id, and binding-property id to name.
 */
package com.qualera;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualera.databinding.ActivityAboutBindingImpl;
import com.qualera.databinding.ActivityAreaBindingImpl;
import com.qualera.databinding.ActivityBasicNaviBindingImpl;
import com.qualera.databinding.ActivityChangeCityBindingImpl;
import com.qualera.databinding.ActivityConstainerBindingImpl;
import com.qualera.databinding.ActivityContentBindingImpl;
import com.qualera.databinding.ActivityDashangBindingImpl;
import com.qualera.databinding.ActivityFavoriteBindingImpl;
import com.qualera.databinding.ActivityFeedbackBindingImpl;
import com.qualera.databinding.ActivityHomeCompanyBindingImpl;
import com.qualera.databinding.ActivityHomeCompanyFavoriteBindingImpl;
import com.qualera.databinding.ActivityLineBindingImpl;
import com.qualera.databinding.ActivityMainBindingImpl;
import com.qualera.databinding.ActivityMapDetailsBindingImpl;
import com.qualera.databinding.ActivityOfflineMap2BindingImpl;
import com.qualera.databinding.ActivityOfflineMapBindingImpl;
import com.qualera.databinding.ActivityPanoramaBindingImpl;
import com.qualera.databinding.ActivityPayBindingImpl;
import com.qualera.databinding.ActivityPdfDetailsBindingImpl;
import com.qualera.databinding.ActivityPrivacyBindingImpl;
import com.qualera.databinding.ActivityRouteBindingImpl;
import com.qualera.databinding.ActivityRouteBusBindingImpl;
import com.qualera.databinding.ActivityScenicWebviewBindingImpl;
import com.qualera.databinding.ActivitySearchAddressBindingImpl;
import com.qualera.databinding.ActivitySearchBindingImpl;
import com.qualera.databinding.ActivitySearchStreetBindingImpl;
import com.qualera.databinding.ActivitySelectPoiBindingImpl;
import com.qualera.databinding.ActivitySettingBindingImpl;
import com.qualera.databinding.ActivityShareBindingImpl;
import com.qualera.databinding.ActivitySummaryBindingImpl;
import com.qualera.databinding.ActivityWebBindingImpl;
import com.qualera.databinding.ActivityWelcomeBindingImpl;
import com.qualera.databinding.ActivityZixunBindingImpl;
import com.qualera.databinding.BottomSettingBindingImpl;
import com.qualera.databinding.BottomSheetBusBindingImpl;
import com.qualera.databinding.BottomSheetNavigationBindingImpl;
import com.qualera.databinding.CpuwebfragBindingImpl;
import com.qualera.databinding.FragmentBusBindingImpl;
import com.qualera.databinding.FragmentChinaMapBindingImpl;
import com.qualera.databinding.FragmentCompassBindingImpl;
import com.qualera.databinding.FragmentDirectionBindingImpl;
import com.qualera.databinding.FragmentFoundBindingImpl;
import com.qualera.databinding.FragmentGpsSpeedBindingImpl;
import com.qualera.databinding.FragmentGradienterBindingImpl;
import com.qualera.databinding.FragmentHometownScenicBindingImpl;
import com.qualera.databinding.FragmentMagneticBindingImpl;
import com.qualera.databinding.FragmentMapBindingImpl;
import com.qualera.databinding.FragmentMapRouteBindingImpl;
import com.qualera.databinding.FragmentMineBindingImpl;
import com.qualera.databinding.FragmentNearBindingImpl;
import com.qualera.databinding.FragmentNearSearchBindingImpl;
import com.qualera.databinding.FragmentPanoramaListBindingImpl;
import com.qualera.databinding.FragmentPoiDetailBindingImpl;
import com.qualera.databinding.FragmentPoiSelecteBindingImpl;
import com.qualera.databinding.FragmentRadar2BindingImpl;
import com.qualera.databinding.FragmentRadarBindingImpl;
import com.qualera.databinding.FragmentRouteHistoryBindingImpl;
import com.qualera.databinding.FragmentScenicTabBindingImpl;
import com.qualera.databinding.FragmentSearchBindingImpl;
import com.qualera.databinding.FragmentToolBindingImpl;
import com.qualera.databinding.FragmentZixunBindingImpl;
import com.qualera.databinding.ViewTopbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps three parallel records that must agree for each layout: an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case with the same internal number, and a tag entry in
 * LayoutTagLookup. Adding a layout without all three makes getDataBinder return null, or makes the
 * tag check throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id (key) to an internal number (value). SparseIntArray.get returns 0
     * for a missing key, so 0 means "layout not handled here". For that reason the numbering
     * starts at 1, and getDataBinder tests for a value of 0 or less.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(62);

    static {
        // Each internal number must be unique and must match the case label that builds the same
        // layout's binding. Numbers 1 to 50 are handled by createBindingFirst and 51 to 62 by
        // createBindingSecond, so moving a layout across the 50 boundary means moving its case
        // between the two methods.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_area, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basic_navi, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_city, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_constainer, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_content, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashang, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_company, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_company_favorite, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_line, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_details, 14);
        // activity_offline_map and activity_offline_map2 are separate layouts with separate
        // numbers (15 and 16) and separate binding classes; the numbers must not be swapped
        // relative to their switch cases.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_map, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_map2, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_panorama, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf_details, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_route, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_route_bus, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scenic_webview, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_address, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_street, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_poi, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_summary, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zixun, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_setting, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_bus, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_navigation, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cpuwebfrag, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bus, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_china_map, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_compass, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_direction, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_found, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gps_speed, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gradienter, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hometown_scenic, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_magnetic, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_route, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, 49);
        // Number 50 is the last one in the first group, since (50 - 1) / 50 = 0, so fragment_near
        // is built by createBindingFirst.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_near, 50);
        // Number 51 starts the second group, since (51 - 1) / 50 = 1, so fragment_near_search and
        // everything after it goes to createBindingSecond.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_near_search, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_panorama_list, 52);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_detail, 53);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_selecte, 54);
        // fragment_radar is 55 and fragment_radar2 is 56; each number matches its own case and
        // binding class in createBindingSecond.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radar, 55);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radar2, 56);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_history, 57);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scenic_tab, 58);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, 59);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tool, 60);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zixun, 61);
        // Number 62 is the highest in use, which matches the capacity of 62 given to this array
        // and to the tag map.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_topbar, 62);
    }

    /**
     * Builds the binding for internal numbers 1 to 50. The parameter i is the internal number, not
     * the resource id, and obj is the root view's tag. Each case accepts only the exact tag string
     * for its layout. A mismatch throws IllegalArgumentException naming the layout and the tag
     * that was received. For example, i = 13 with tag "layout/activity_main_0" returns an
     * ActivityMainBindingImpl, while i = 13 with tag "layout/activity_web_0" throws.
     */
    private final ViewDataBinding createBindingFirst(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            case 1:
                // The string literal is the receiver of equals, so a tag of any type, or null,
                // simply compares as unequal. No ClassCastException or NullPointerException can
                // come from this check.
                if ("layout/activity_about_0".equals(obj)) {
                    // The constructor is handed the component and the root view unchanged; this
                    // method does no inflation itself.
                    return new ActivityAboutBindingImpl(dataBindingComponent, view);
                }
                // Reached when the layout number is known but the view carries some other tag, for
                // example another layout's tag string or a non-String object. The exception
                // message includes the received value to help locate the wrong view.
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + obj);
            case 2:
                if ("layout/activity_area_0".equals(obj)) {
                    return new ActivityAreaBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_area is invalid. Received: " + obj);
            case 3:
                if ("layout/activity_basic_navi_0".equals(obj)) {
                    return new ActivityBasicNaviBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_basic_navi is invalid. Received: " + obj);
            case 4:
                if ("layout/activity_change_city_0".equals(obj)) {
                    return new ActivityChangeCityBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_change_city is invalid. Received: " + obj);
            case 5:
                if ("layout/activity_constainer_0".equals(obj)) {
                    return new ActivityConstainerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_constainer is invalid. Received: " + obj);
            case 6:
                if ("layout/activity_content_0".equals(obj)) {
                    return new ActivityContentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_content is invalid. Received: " + obj);
            case 7:
                if ("layout/activity_dashang_0".equals(obj)) {
                    return new ActivityDashangBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_dashang is invalid. Received: " + obj);
            case 8:
                if ("layout/activity_favorite_0".equals(obj)) {
                    return new ActivityFavoriteBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_favorite is invalid. Received: " + obj);
            case 9:
                if ("layout/activity_feedback_0".equals(obj)) {
                    return new ActivityFeedbackBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + obj);
            case 10:
                if ("layout/activity_home_company_0".equals(obj)) {
                    return new ActivityHomeCompanyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_company is invalid. Received: " + obj);
            // activity_home_company and activity_home_company_favorite have different numbers and
            // different tag strings, so a view from one layout will fail the other's check.
            case 11:
                if ("layout/activity_home_company_favorite_0".equals(obj)) {
                    return new ActivityHomeCompanyFavoriteBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_company_favorite is invalid. Received: " + obj);
            case 12:
                if ("layout/activity_line_0".equals(obj)) {
                    return new ActivityLineBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_line is invalid. Received: " + obj);
            case 13:
                if ("layout/activity_main_0".equals(obj)) {
                    return new ActivityMainBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + obj);
            case 14:
                if ("layout/activity_map_details_0".equals(obj)) {
                    return new ActivityMapDetailsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_map_details is invalid. Received: " + obj);
            case 15:
                if ("layout/activity_offline_map_0".equals(obj)) {
                    return new ActivityOfflineMapBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_offline_map is invalid. Received: " + obj);
            case 16:
                if ("layout/activity_offline_map2_0".equals(obj)) {
                    return new ActivityOfflineMap2BindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_offline_map2 is invalid. Received: " + obj);
            case 17:
                if ("layout/activity_panorama_0".equals(obj)) {
                    return new ActivityPanoramaBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_panorama is invalid. Received: " + obj);
            case 18:
                if ("layout/activity_pay_0".equals(obj)) {
                    return new ActivityPayBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + obj);
            case 19:
                if ("layout/activity_pdf_details_0".equals(obj)) {
                    return new ActivityPdfDetailsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_pdf_details is invalid. Received: " + obj);
            case 20:
                if ("layout/activity_privacy_0".equals(obj)) {
                    return new ActivityPrivacyBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + obj);
            case 21:
                if ("layout/activity_route_0".equals(obj)) {
                    return new ActivityRouteBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_route is invalid. Received: " + obj);
            case 22:
                if ("layout/activity_route_bus_0".equals(obj)) {
                    return new ActivityRouteBusBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_route_bus is invalid. Received: " + obj);
            case 23:
                if ("layout/activity_scenic_webview_0".equals(obj)) {
                    return new ActivityScenicWebviewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_scenic_webview is invalid. Received: " + obj);
            case 24:
                if ("layout/activity_search_0".equals(obj)) {
                    return new ActivitySearchBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + obj);
            case 25:
                if ("layout/activity_search_address_0".equals(obj)) {
                    return new ActivitySearchAddressBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search_address is invalid. Received: " + obj);
            case 26:
                if ("layout/activity_search_street_0".equals(obj)) {
                    return new ActivitySearchStreetBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_search_street is invalid. Received: " + obj);
            case 27:
                if ("layout/activity_select_poi_0".equals(obj)) {
                    return new ActivitySelectPoiBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_select_poi is invalid. Received: " + obj);
            case 28:
                if ("layout/activity_setting_0".equals(obj)) {
                    return new ActivitySettingBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + obj);
            case 29:
                if ("layout/activity_share_0".equals(obj)) {
                    return new ActivityShareBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + obj);
            case 30:
                if ("layout/activity_summary_0".equals(obj)) {
                    return new ActivitySummaryBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_summary is invalid. Received: " + obj);
            case 31:
                if ("layout/activity_web_0".equals(obj)) {
                    return new ActivityWebBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + obj);
            case 32:
                if ("layout/activity_welcome_0".equals(obj)) {
                    return new ActivityWelcomeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + obj);
            case 33:
                if ("layout/activity_zixun_0".equals(obj)) {
                    return new ActivityZixunBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_zixun is invalid. Received: " + obj);
            case 34:
                if ("layout/bottom_setting_0".equals(obj)) {
                    return new BottomSettingBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottom_setting is invalid. Received: " + obj);
            case 35:
                if ("layout/bottom_sheet_bus_0".equals(obj)) {
                    return new BottomSheetBusBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_bus is invalid. Received: " + obj);
            // bottom_sheet_navigation (36) follows the same pattern as the activity layouts: an
            // exact tag match builds the binding, and anything else throws.
            case 36:
                if ("layout/bottom_sheet_navigation_0".equals(obj)) {
                    return new BottomSheetNavigationBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for bottom_sheet_navigation is invalid. Received: " + obj);
            // cpuwebfrag has the number 37 and the tag "layout/cpuwebfrag_0"; its binding class
            // name is formed from the layout name as it stands.
            case 37:
                if ("layout/cpuwebfrag_0".equals(obj)) {
                    return new CpuwebfragBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for cpuwebfrag is invalid. Received: " + obj);
            case 38:
                if ("layout/fragment_bus_0".equals(obj)) {
                    return new FragmentBusBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_bus is invalid. Received: " + obj);
            case 39:
                if ("layout/fragment_china_map_0".equals(obj)) {
                    return new FragmentChinaMapBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_china_map is invalid. Received: " + obj);
            case 40:
                if ("layout/fragment_compass_0".equals(obj)) {
                    return new FragmentCompassBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_compass is invalid. Received: " + obj);
            case 41:
                if ("layout/fragment_direction_0".equals(obj)) {
                    return new FragmentDirectionBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_direction is invalid. Received: " + obj);
            case 42:
                if ("layout/fragment_found_0".equals(obj)) {
                    return new FragmentFoundBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_found is invalid. Received: " + obj);
            case 43:
                if ("layout/fragment_gps_speed_0".equals(obj)) {
                    return new FragmentGpsSpeedBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_gps_speed is invalid. Received: " + obj);
            case 44:
                if ("layout/fragment_gradienter_0".equals(obj)) {
                    return new FragmentGradienterBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_gradienter is invalid. Received: " + obj);
            case 45:
                if ("layout/fragment_hometown_scenic_0".equals(obj)) {
                    return new FragmentHometownScenicBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_hometown_scenic is invalid. Received: " + obj);
            case 46:
                if ("layout/fragment_magnetic_0".equals(obj)) {
                    return new FragmentMagneticBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_magnetic is invalid. Received: " + obj);
            case 47:
                if ("layout/fragment_map_0".equals(obj)) {
                    return new FragmentMapBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + obj);
            case 48:
                if ("layout/fragment_map_route_0".equals(obj)) {
                    return new FragmentMapRouteBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_map_route is invalid. Received: " + obj);
            case 49:
                if ("layout/fragment_mine_0".equals(obj)) {
                    return new FragmentMineBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + obj);
            // Last case of the first group; any number above 50 falls through to default.
            case 50:
                if ("layout/fragment_near_0".equals(obj)) {
                    return new FragmentNearBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_near is invalid. Received: " + obj);
            // Returns null for numbers outside 1 to 50. Through getDataBinder this happens only if
            // the two methods' ranges and the group arithmetic disagree, because numbers 51 and up
            // are routed to createBindingSecond.
            default:
                return null;
        }
    }

    /**
     * Builds the binding for internal numbers 51 to 62, using the same exact-tag check as
     * createBindingFirst. A wrong tag for a known number throws IllegalArgumentException. For
     * example, i = 62 with tag "layout/view_topbar_0" returns a ViewTopbarBindingImpl.
     */
    private final ViewDataBinding createBindingSecond(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            case 51:
                if ("layout/fragment_near_search_0".equals(obj)) {
                    return new FragmentNearSearchBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_near_search is invalid. Received: " + obj);
            case 52:
                if ("layout/fragment_panorama_list_0".equals(obj)) {
                    return new FragmentPanoramaListBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_panorama_list is invalid. Received: " + obj);
            case 53:
                if ("layout/fragment_poi_detail_0".equals(obj)) {
                    return new FragmentPoiDetailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_poi_detail is invalid. Received: " + obj);
            case 54:
                if ("layout/fragment_poi_selecte_0".equals(obj)) {
                    return new FragmentPoiSelecteBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_poi_selecte is invalid. Received: " + obj);
            case 55:
                if ("layout/fragment_radar_0".equals(obj)) {
                    return new FragmentRadarBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_radar is invalid. Received: " + obj);
            case 56:
                // The tag must be "layout/fragment_radar2_0" exactly; the tag
                // "layout/fragment_radar_0" belongs to case 55 and would throw here.
                if ("layout/fragment_radar2_0".equals(obj)) {
                    return new FragmentRadar2BindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_radar2 is invalid. Received: " + obj);
            case 57:
                if ("layout/fragment_route_history_0".equals(obj)) {
                    return new FragmentRouteHistoryBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_route_history is invalid. Received: " + obj);
            case 58:
                if ("layout/fragment_scenic_tab_0".equals(obj)) {
                    return new FragmentScenicTabBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_scenic_tab is invalid. Received: " + obj);
            case 59:
                if ("layout/fragment_search_0".equals(obj)) {
                    return new FragmentSearchBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + obj);
            case 60:
                if ("layout/fragment_tool_0".equals(obj)) {
                    return new FragmentToolBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + obj);
            case 61:
                if ("layout/fragment_zixun_0".equals(obj)) {
                    return new FragmentZixunBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_zixun is invalid. Received: " + obj);
            // view_topbar is the highest number in use; a new layout would take 63 and still be
            // routed here, because (63 - 1) / 50 = 1.
            case 62:
                if ("layout/view_topbar_0".equals(obj)) {
                    return new ViewTopbarBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_topbar is invalid. Received: " + obj);
            // Numbers 63 to 100 would reach this method but have no case, so null is returned for
            // them.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Converts the resource id from the caller into the internal number. An id this table does
        // not hold yields 0.
        int i2 = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        // An unknown layout returns null before the tag is read, so views from other layouts never
        // hit the "must have a tag" exception. Returning null lets a caller that combines several
        // mappers, such as the dependency from collectDependencies, try the others.
        if (i2 <= 0) {
            return null;
        }
        // Binding selection depends only on the root view's tag, not on view class or id. A view
        // inflated from a known layout but stripped of its tag therefore fails below.
        Object tag = view.getTag();
        if (tag != null) {
            // Bindings are split into groups of 50 internal ids per factory method.
            int i3 = (i2 - 1) / 50;
            // Worked groups: number 1 gives 0/50 = 0; number 50 gives 49/50 = 0; number 51 gives
            // 50/50 = 1; number 62 gives 61/50 = 1. Integer division truncates, so each block of
            // 50 consecutive numbers maps to one method.
            if (i3 == 0) {
                return createBindingFirst(dataBindingComponent, view, i2, tag);
            }
            // Numbers 101 and above would give a group of 2 or more. No method handles those, so
            // null is returned.
            if (i3 != 1) {
                return null;
            }
            return createBindingSecond(dataBindingComponent, view, i2, tag);
        }
        // Only a known layout whose root view has no tag ends here. The exception is a plain
        // RuntimeException, unlike the IllegalArgumentException thrown for a wrong tag.
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // The conditions are checked left to right, so null and empty arrays are rejected before
        // viewArr[0] is touched. It throws only when the layout is known and the first view has no
        // tag; tags on the other views in the array are not inspected.
        if (viewArr != null && viewArr.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(i) > 0 && viewArr[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // No layout here gets a binding built from several root views. After the tag check passes,
        // the result is null, whether or not the layout is known.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        // The null check comes first, and the assignment inside the condition runs only for a
        // non-null string. The first access to LayoutTagLookup here is what builds its map.
        if (str == null || (num = LayoutTagLookup.layoutIdsByTag.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        // SparseArray.get returns null for a missing key. Only id 0 is registered, so every other
        // id gives null.
        return BrIdLookup.brIdNames.get(i);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list with a new mapper instance on each call; the list is sized for its
        // single element.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        // This is the base-adapters mapper from the data binding library. It is referred to by its
        // full name because its simple name is the same as this class's.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Holder for the tag-to-layout map. Java initializes a nested class on its first use, so this
     * map is built only when getLayoutId first reads it, not when the outer class loads.
     */
    private static class LayoutTagLookup {
        /**
         * Keys must be character-for-character identical to the strings tested in the switch
         * cases. Otherwise getLayoutId and getDataBinder would disagree about which tags belong to
         * which layout.
         */
        static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(62);

        static {
            // Every tag ends in "_0", the same suffix the switch cases expect.
            layoutIdsByTag.put("layout/activity_about_0", R.layout.activity_about);
            layoutIdsByTag.put("layout/activity_area_0", R.layout.activity_area);
            layoutIdsByTag.put("layout/activity_basic_navi_0", R.layout.activity_basic_navi);
            layoutIdsByTag.put("layout/activity_change_city_0", R.layout.activity_change_city);
            layoutIdsByTag.put("layout/activity_constainer_0", R.layout.activity_constainer);
            layoutIdsByTag.put("layout/activity_content_0", R.layout.activity_content);
            layoutIdsByTag.put("layout/activity_dashang_0", R.layout.activity_dashang);
            layoutIdsByTag.put("layout/activity_favorite_0", R.layout.activity_favorite);
            layoutIdsByTag.put("layout/activity_feedback_0", R.layout.activity_feedback);
            layoutIdsByTag.put("layout/activity_home_company_0", R.layout.activity_home_company);
            layoutIdsByTag.put("layout/activity_home_company_favorite_0", R.layout.activity_home_company_favorite);
            layoutIdsByTag.put("layout/activity_line_0", R.layout.activity_line);
            layoutIdsByTag.put("layout/activity_main_0", R.layout.activity_main);
            layoutIdsByTag.put("layout/activity_map_details_0", R.layout.activity_map_details);
            layoutIdsByTag.put("layout/activity_offline_map_0", R.layout.activity_offline_map);
            // activity_offline_map2 gets its own key; its tag is not a prefix match of
            // activity_offline_map, because HashMap lookups compare whole strings.
            layoutIdsByTag.put("layout/activity_offline_map2_0", R.layout.activity_offline_map2);
            layoutIdsByTag.put("layout/activity_panorama_0", R.layout.activity_panorama);
            layoutIdsByTag.put("layout/activity_pay_0", R.layout.activity_pay);
            layoutIdsByTag.put("layout/activity_pdf_details_0", R.layout.activity_pdf_details);
            layoutIdsByTag.put("layout/activity_privacy_0", R.layout.activity_privacy);
            layoutIdsByTag.put("layout/activity_route_0", R.layout.activity_route);
            layoutIdsByTag.put("layout/activity_route_bus_0", R.layout.activity_route_bus);
            layoutIdsByTag.put("layout/activity_scenic_webview_0", R.layout.activity_scenic_webview);
            layoutIdsByTag.put("layout/activity_search_0", R.layout.activity_search);
            layoutIdsByTag.put("layout/activity_search_address_0", R.layout.activity_search_address);
            layoutIdsByTag.put("layout/activity_search_street_0", R.layout.activity_search_street);
            layoutIdsByTag.put("layout/activity_select_poi_0", R.layout.activity_select_poi);
            layoutIdsByTag.put("layout/activity_setting_0", R.layout.activity_setting);
            layoutIdsByTag.put("layout/activity_share_0", R.layout.activity_share);
            layoutIdsByTag.put("layout/activity_summary_0", R.layout.activity_summary);
            layoutIdsByTag.put("layout/activity_web_0", R.layout.activity_web);
            layoutIdsByTag.put("layout/activity_welcome_0", R.layout.activity_welcome);
            layoutIdsByTag.put("layout/activity_zixun_0", R.layout.activity_zixun);
            layoutIdsByTag.put("layout/bottom_setting_0", R.layout.bottom_setting);
            layoutIdsByTag.put("layout/bottom_sheet_bus_0", R.layout.bottom_sheet_bus);
            layoutIdsByTag.put("layout/bottom_sheet_navigation_0", R.layout.bottom_sheet_navigation);
            layoutIdsByTag.put("layout/cpuwebfrag_0", R.layout.cpuwebfrag);
            layoutIdsByTag.put("layout/fragment_bus_0", R.layout.fragment_bus);
            layoutIdsByTag.put("layout/fragment_china_map_0", R.layout.fragment_china_map);
            layoutIdsByTag.put("layout/fragment_compass_0", R.layout.fragment_compass);
            layoutIdsByTag.put("layout/fragment_direction_0", R.layout.fragment_direction);
            layoutIdsByTag.put("layout/fragment_found_0", R.layout.fragment_found);
            layoutIdsByTag.put("layout/fragment_gps_speed_0", R.layout.fragment_gps_speed);
            layoutIdsByTag.put("layout/fragment_gradienter_0", R.layout.fragment_gradienter);
            layoutIdsByTag.put("layout/fragment_hometown_scenic_0", R.layout.fragment_hometown_scenic);
            layoutIdsByTag.put("layout/fragment_magnetic_0", R.layout.fragment_magnetic);
            layoutIdsByTag.put("layout/fragment_map_0", R.layout.fragment_map);
            layoutIdsByTag.put("layout/fragment_map_route_0", R.layout.fragment_map_route);
            layoutIdsByTag.put("layout/fragment_mine_0", R.layout.fragment_mine);
            layoutIdsByTag.put("layout/fragment_near_0", R.layout.fragment_near);
            layoutIdsByTag.put("layout/fragment_near_search_0", R.layout.fragment_near_search);
            layoutIdsByTag.put("layout/fragment_panorama_list_0", R.layout.fragment_panorama_list);
            layoutIdsByTag.put("layout/fragment_poi_detail_0", R.layout.fragment_poi_detail);
            layoutIdsByTag.put("layout/fragment_poi_selecte_0", R.layout.fragment_poi_selecte);
            layoutIdsByTag.put("layout/fragment_radar_0", R.layout.fragment_radar);
            layoutIdsByTag.put("layout/fragment_radar2_0", R.layout.fragment_radar2);
            layoutIdsByTag.put("layout/fragment_route_history_0", R.layout.fragment_route_history);
            layoutIdsByTag.put("layout/fragment_scenic_tab_0", R.layout.fragment_scenic_tab);
            layoutIdsByTag.put("layout/fragment_search_0", R.layout.fragment_search);
            layoutIdsByTag.put("layout/fragment_tool_0", R.layout.fragment_tool);
            layoutIdsByTag.put("layout/fragment_zixun_0", R.layout.fragment_zixun);
            // view_topbar completes the 62 entries, one for each number in
            // INTERNAL_LAYOUT_ID_LOOKUP.
            layoutIdsByTag.put("layout/view_topbar_0", R.layout.view_topbar);
        }
    }

    /**
     * Holder for binding-property id names, built on its first use by convertBrIdToString.
     */
    private static class BrIdLookup {
        static final SparseArray<String> brIdNames = new SparseArray<>(1);

        static {
            // Id 0 is the one the data binding library uses to mean a change to every property. It
            // is the only id registered here, so no layout in this mapper has named bindable
            // properties of its own.
            brIdNames.put(0, "_all");
        }
    }
}
