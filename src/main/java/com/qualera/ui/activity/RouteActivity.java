package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityRouteBinding;
import android.app.Activity;
import android.content.Intent;
import com.qualera.model.NavigationType;
import com.qualera.model.PoiBean;

public class RouteActivity extends BaseActivity<ActivityRouteBinding> {

    public static void startIntent(Activity activity, PoiBean start, PoiBean end, NavigationType type) {
        Intent intent = new Intent(activity, RouteActivity.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("typeNavi", type);
        activity.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_route;
    }

    @Override
    protected void initView() {
    }
}
