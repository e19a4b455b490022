package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
    }
}
