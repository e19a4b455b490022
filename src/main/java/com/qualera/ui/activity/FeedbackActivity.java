package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
    }
}
