// Stand-in for the AMap navigation SDK's AmapRouteActivity: a plain route page (no routing) with
// the SDK's top bar, route-info navigation button and foot-bar GPS navigation button.
package com.amap.api.navi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Locale;

public class AmapRouteActivity extends Activity {
    static final String EXTRA_START = "amap_navi_start";
    static final String EXTRA_END = "amap_navi_end";
    static final String EXTRA_WAYS = "amap_navi_ways";
    static final String EXTRA_TYPE = "amap_navi_type";
    static final String EXTRA_NAVI = "amap_navi_navigating";

    /** Permissions the page would ask for (subclasses may replace them); this page asks for none. */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    protected String[] needPermissionsForQ = {Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private boolean inNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amap_route_page);
        Intent intent = getIntent();
        String start = intent.hasExtra(EXTRA_START + "_name") ? intent.getStringExtra(EXTRA_START + "_name") : "我的位置";
        String end = intent.hasExtra(EXTRA_END + "_name") ? intent.getStringExtra(EXTRA_END + "_name") : "终点";
        StringBuilder route = new StringBuilder(start);
        ArrayList<String> ways = intent.getStringArrayListExtra(EXTRA_WAYS);
        if (ways != null) {
            for (String way : ways) {
                route.append(" → ").append(way);
            }
        }
        route.append(" → ").append(end);
        ((TextView) findViewById(R.id.navi_sdk_route_title)).setText(route);

        String type = intent.getStringExtra(EXTRA_TYPE);
        String info = AmapNaviType.WALK.name().equals(type) ? "步行" : AmapNaviType.RIDE.name().equals(type) ? "骑行" : "驾车";
        // Only the straight line between the two coordinates is measured, and only when start and
        // end both carry them, so a null start (my location) shows no distance; the SDK plans a
        // real route and shows its length and time.
        if (intent.hasExtra(EXTRA_START + "_lat") && intent.hasExtra(EXTRA_END + "_lat")) {
            float metres = AMapUtils.calculateLineDistance(
                    new LatLng(intent.getDoubleExtra(EXTRA_START + "_lat", 0), intent.getDoubleExtra(EXTRA_START + "_lng", 0)),
                    new LatLng(intent.getDoubleExtra(EXTRA_END + "_lat", 0), intent.getDoubleExtra(EXTRA_END + "_lng", 0)));
            info += metres < 1000 ? String.format(Locale.CHINA, "  直线距离 %d米", Math.round(metres))
                    : String.format(Locale.CHINA, "  直线距离 %.1f公里", metres / 1000);
        }
        ((TextView) findViewById(R.id.navi_sdk_route_info)).setText(info);

        TextView status = findViewById(R.id.navi_sdk_route_status);
        String navigating = "正在导航：" + route;
        // Starting only marks the page as navigating, shows the route text and reports type 1; no
        // guidance runs, unlike the SDK's GPS navigation.
        View.OnClickListener startNavi = v -> {
            inNavigation = true;
            status.setText(navigating);
            if (AmapNaviPage.callback != null) {
                AmapNaviPage.callback.onStartNavi(1);
            }
        };
        findViewById(R.id.navi_sdk_route_select_info_navi).setOnClickListener(startNavi);
        findViewById(R.id.navi_sdk_route_select_foot_gpsnavi_btn).setOnClickListener(startNavi);
        // While navigating, back ends navigation and shows the route again.
        findViewById(R.id.navi_sdk_route_back).setOnClickListener(v -> {
            if (!inNavigation) {
                finish();
            } else {
                inNavigation = false;
                status.setText("");
                if (AmapNaviPage.callback != null) {
                    AmapNaviPage.callback.onExitPage(AmapPageType.NAVI.ordinal());
                }
            }
        });
        if (intent.getBooleanExtra(EXTRA_NAVI, false)) {
            startNavi.onClick(status);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && AmapNaviPage.callback != null) {
            AmapNaviPage.callback.onExitPage(0);
            AmapNaviPage.callback = null;
        }
    }
}
