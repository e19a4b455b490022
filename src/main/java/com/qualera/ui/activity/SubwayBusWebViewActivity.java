package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityWebBinding;
import android.content.Context;
import android.content.Intent;

public class SubwayBusWebViewActivity extends BaseActivity<ActivityWebBinding> {

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, SubwayBusWebViewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
    }
}
