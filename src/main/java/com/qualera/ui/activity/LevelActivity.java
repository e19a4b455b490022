/*
 * Spirit-level screen: places a GradienterFragment in the shared content layout under the title
 * 水平仪.
 */
package com.qualera.ui.activity;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityContentBinding;
import com.qualera.ui.fragment.GradienterFragment;

public class LevelActivity extends BaseActivity<ActivityContentBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initView() {
        setCenterTitle("水平仪");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new GradienterFragment()).commit();
    }
}
