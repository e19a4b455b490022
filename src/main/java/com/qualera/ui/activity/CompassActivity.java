/*
 * Compass screen: places a DirectionFragment in the shared content layout under the title 指南针.
 */
package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityContentBinding;
import com.qualera.ui.fragment.DirectionFragment;

public class CompassActivity extends BaseActivity<ActivityContentBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initView() {
        setCenterTitle("指南针");
        // replace removes whatever is already in the container, so only one fragment is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DirectionFragment()).commit();
    }
}
