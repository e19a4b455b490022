package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityDashangBinding;
import android.content.Context;
import android.content.Intent;

public class DaShangActivity extends BaseActivity<ActivityDashangBinding> {

    public static void startIntent(Context context, boolean flag) {
        Intent intent = new Intent(context, DaShangActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_dashang;
    }

    @Override
    protected void initView() {
    }
}
