package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.FragmentToolBinding;

public class ToolActivity extends BaseActivity<FragmentToolBinding> {

    @Override
    protected int layoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initView() {
    }
}
