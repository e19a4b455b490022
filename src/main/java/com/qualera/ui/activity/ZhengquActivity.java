package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.FragmentChinaMapBinding;

public class ZhengquActivity extends BaseActivity<FragmentChinaMapBinding> {

    @Override
    protected int layoutId() {
        return R.layout.fragment_china_map;
    }

    @Override
    protected void initView() {
    }
}
