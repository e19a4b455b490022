/*
 * Sets up a route from optional start and end PoiBeans and a NavigationType, all taken from the
 * extras. It shows both places, the straight-line distance and the travel mode, then starts
 * navigation with the mode checked in rgMode. With no end, it opens SearchAddressActivity for a
 * result straight away, and the returned place becomes the end. A null start is shown as 我的位置 and
 * is passed to startNavigation unchanged.
 */
package com.qualera.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AmapNaviType;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityRouteBinding;
import com.qualera.model.NavigationType;
import com.qualera.model.PoiBean;
import com.qualera.model.SearchType;

import java.util.Locale;

/**
 * Route planning: start, end (chosen with SearchAddressActivity when absent), the mode and the
 * straight-line distance; the button opens navigation.
 */
public class RouteActivity extends BaseActivity<ActivityRouteBinding> {
    /**
     * Request code for the end search. The reply must also carry the result code
     * MainActivity.REQUEST_SEARCH.
     */
    private static final int REQUEST_END = 999;
    private PoiBean start;
    private PoiBean end;

    public static void startIntent(Activity activity, PoiBean start, PoiBean end, NavigationType type) {
        Intent intent = new Intent(activity, RouteActivity.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("typeNavi", type);
        activity.startActivity(intent);
    }

    /** Straight-line distance between two places. */
    public static String distanceText(PoiBean from, PoiBean to) {
        // AMap returns the distance in metres as a float, which the overload below formats.
        return distanceText(AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()),
                new LatLng(to.getLatitude(), to.getLongitude())));
    }

    /** Metres under 1000, else kilometres. */
    public static String distanceText(float metres) {
        // For example, 856.4 gives 856米 and 1500 gives 1.50公里. Locale.CHINA keeps the decimal
        // separator a dot.
        return metres < 1000 ? (int) metres + "米" : String.format(Locale.CHINA, "%.2f公里", metres / 1000);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_route;
    }

    @Override
    protected void initView() {
        setCenterTitle("路线规划");
        start = getExtras().getParcelable("start");
        end = getExtras().getParcelable("end");
        // The modes are listed in NavigationType's order; HISTORY has none.
        NavigationType type = (NavigationType) getExtras().getSerializable("typeNavi");
        // For example, WALK (ordinal 1) checks the second button. A type whose ordinal reaches
        // past the group's children leaves the layout's default choice.
        if (type != null && type.ordinal() < viewBinding.rgMode.getChildCount()) {
            viewBinding.rgMode.check(viewBinding.rgMode.getChildAt(type.ordinal()).getId());
        }
        viewBinding.tvStart.setText("起点：" + (start == null ? "我的位置" : start.getName()));
        viewBinding.tvEnd.setOnClickListener(v -> chooseEnd());
        viewBinding.tvNavigation.setOnClickListener(v -> {
            if (end == null) {
                chooseEnd();
            } else {
                // The checked button's position in rgMode: 1 means walk, 2 means ride, and any
                // other position means drive.
                int mode = viewBinding.rgMode.indexOfChild(findViewById(viewBinding.rgMode.getCheckedRadioButtonId()));
                startNavigation(start, end, mode == 1 ? AmapNaviType.WALK : mode == 2 ? AmapNaviType.RIDE : AmapNaviType.DRIVER);
            }
        });
        // Runs before the search opens, so the end row shows its prompt while nothing is chosen.
        showEnd();
        if (end == null) {
            chooseEnd();
        }
    }

    private void chooseEnd() {
        Intent intent = new Intent(this, SearchAddressActivity.class);
        intent.putExtra("type", SearchType.CITY);
        intent.putExtra("from", "RouteActivity");
        startActivityForResult(intent, REQUEST_END);
    }

    private void showEnd() {
        viewBinding.tvEnd.setText("终点：" + (end == null ? "点击选择终点" : end.getName()));
        // The distance row is hidden while either place is missing.
        boolean known = start != null && end != null;
        viewBinding.tvDistance.setVisibility(known ? View.VISIBLE : View.GONE);
        if (known) {
            viewBinding.tvDistance.setText("直线距离：" + distanceText(start, end));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, a different code or a reply without a "poi" extra leaves the current
        // end unchanged.
        if (requestCode == REQUEST_END && resultCode == MainActivity.REQUEST_SEARCH && data != null && data.getParcelableExtra("poi") != null) {
            end = data.getParcelableExtra("poi");
            showEnd();
        }
    }
}
