package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityLineBinding;
import android.content.Context;
import android.content.Intent;

public class LineActivity extends BaseActivity<ActivityLineBinding> {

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
    }
}
