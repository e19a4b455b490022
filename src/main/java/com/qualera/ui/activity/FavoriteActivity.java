package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityFavoriteBinding;

public class FavoriteActivity extends BaseActivity<ActivityFavoriteBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void initView() {
    }
}
