package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivitySearchAddressBinding;
import android.content.Context;
import android.content.Intent;

public class SearchAddressActivity extends BaseActivity<ActivitySearchAddressBinding> {

    public static void startIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchAddressActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search_address;
    }

    @Override
    protected void initView() {
    }
}
