// Stand-in for the AMap navigation SDK's AmapNaviPage: opens the plain route page.
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.Poi;

import java.util.ArrayList;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();
    /** Told when the route page closes. */
    static INaviInfoCallback callback;

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        showRouteActivity(context, params, callback, AmapRouteActivity.class);
    }

    /** Starts activity with the start, way and end names and the start/end coordinates as extras. */
    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback,
                                  Class<? extends AmapRouteActivity> activity) {
        // Unlike the SDK, whose own route page plans and shows the route, this stub only starts
        // the given activity with the stops as extras; the callback sits in one static field, so
        // each call replaces the one before.
        AmapNaviPage.callback = callback;
        Intent intent = new Intent(context, activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        putPoi(intent, AmapRouteActivity.EXTRA_START, params.start);
        putPoi(intent, AmapRouteActivity.EXTRA_END, params.end);
        ArrayList<String> ways = new ArrayList<>();
        if (params.ways != null) {
            for (Poi way : params.ways) {
                ways.add(way.getName());
            }
        }
        intent.putStringArrayListExtra(AmapRouteActivity.EXTRA_WAYS, ways);
        intent.putExtra(AmapRouteActivity.EXTRA_TYPE, (params.naviType == null ? AmapNaviType.DRIVER : params.naviType).name());
        intent.putExtra(AmapRouteActivity.EXTRA_NAVI, params.pageType == AmapPageType.NAVI);
        context.startActivity(intent);
    }

    private static void putPoi(Intent intent, String key, Poi poi) {
        if (poi != null) {
            intent.putExtra(key + "_name", poi.getName());
            if (poi.getCoordinate() != null) {
                intent.putExtra(key + "_lat", poi.getCoordinate().latitude);
                intent.putExtra(key + "_lng", poi.getCoordinate().longitude);
            }
        }
    }
}
