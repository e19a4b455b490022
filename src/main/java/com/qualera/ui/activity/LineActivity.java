/*
 * A map measuring tool built on one list of tapped points. Map taps append to the list, undo drops
 * the last point and clear empties it; every change calls draw, which rebuilds the whole map. draw
 * adds a marker for each point. It then draws either a polyline with the summed distance or a
 * filled polygon with its area, both computed with AMapUtils.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityLineBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Measures on the map: each tap adds a point; isDistance sums the distance along them, otherwise
 * the area they enclose is shown.
 */
public class LineActivity extends BaseActivity<ActivityLineBinding> implements AMap.OnMapClickListener {
    /**
     * Kept in tap order, which is both the order of the path and the order of the polygon's
     * corners.
     */
    private final List<LatLng> points = new ArrayList<>();
    private boolean isDistance;
    private AMap map;

    public static void startIntent(Context context, boolean isDistance) {
        Intent intent = new Intent(context, LineActivity.class);
        intent.putExtra("isDistance", isDistance);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_line;
    }

    @Override
    protected void initView() {
        // A missing extra means distance mode.
        isDistance = getIntent().getBooleanExtra("isDistance", true);
        setCenterTitle(isDistance ? "测距" : "测面积");
        // The MapView must follow the activity's lifecycle: it is created here and destroyed in
        // onDestroy.
        viewBinding.mapView.onCreate(null);
        map = viewBinding.mapView.getMap();
        map.setOnMapClickListener(this);
        // Zoom level 16. LOCATION_TYPE_LOCATE finds the device once and moves the view to it.
        map.moveCamera(CameraUpdateFactory.zoomTo(16));
        map.setMyLocationStyle(new MyLocationStyle().myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE));
        map.setMyLocationEnabled(true);
        viewBinding.tvUndo.setOnClickListener(v -> {
            if (!points.isEmpty()) {
                points.remove(points.size() - 1);
                draw();
            }
        });
        viewBinding.tvClear.setOnClickListener(v -> {
            points.clear();
            draw();
        });
        draw();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        points.add(latLng);
        draw();
    }

    private void draw() {
        // Clearing first means every draw rebuilds all overlays, so undo and clear need no
        // per-overlay bookkeeping.
        map.clear();
        for (LatLng point : points) {
            map.addMarker(new MarkerOptions().position(point));
        }
        int color = getResources().getColor(R.color.colorPrimary);
        if (isDistance) {
            float metres = 0;
            // Adds each pair of neighbouring points, so points A, B and C give A–B plus B–C. With
            // fewer than two points, the total stays 0.
            for (int i = 1; i < points.size(); i++) {
                metres += AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
            }
            map.addPolyline(new PolylineOptions().addAll(points).width(8).color(color));
            // For example, 1500 metres shows 总距离：1.50公里.
            viewBinding.tvResult.setText("总距离：" + RouteActivity.distanceText(metres));
        } else {
            float area = AMapUtils.calculateArea(points);
            map.addPolygon(new PolygonOptions().addAll(points).strokeWidth(6).strokeColor(color).fillColor(0x331E88E5));
            // Below one square kilometre the area shows in whole square metres, so 850.7 shows
            // 850平方米. At or above it, 2,500,000 shows 2.50平方公里.
            viewBinding.tvResult.setText("面积：" + (area < 1000000 ? (int) area + "平方米"
                    : String.format(Locale.CHINA, "%.2f平方公里", area / 1000000)));
        }
        // Checked last, so the hint replaces any result text written above when there are no
        // points.
        if (points.isEmpty()) {
            viewBinding.tvResult.setText("点击地图添加测量点");
        }
    }

    @Override
    protected void onDestroy() {
        viewBinding.mapView.onDestroy();
        super.onDestroy();
    }
}
