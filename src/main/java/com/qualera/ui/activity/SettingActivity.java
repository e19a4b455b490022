/*
 * Loads the saved map settings into three radio groups and a checkbox, then saves every change
 * through AppSettings. One shared onCheckedChanged tells the groups apart and turns the checked
 * button's position back into the stored value.
 */
package com.qualera.ui.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.config.AppSettings;
import com.qualera.databinding.ActivitySettingBinding;

/**
 * The map settings not in the drawer, each saved as soon as it is chosen. In each group the
 * position of the option is the value: navigation mode 0-4, map style 1 + position, zoom controls
 * right (first) or left.
 */
public class SettingActivity extends BaseActivity<ActivitySettingBinding> implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setCenterTitle("设置");
        check(viewBinding.rgNavigation, AppSettings.getNavigationMode());
        // A stored style of 2 selects the second button; any other value selects the first.
        check(viewBinding.rgMapStyle, AppSettings.getMapStyle() == 2 ? 1 : 0);
        // Right-side zoom controls are the first button and left-side controls the second.
        check(viewBinding.rgZoomSide, AppSettings.isZoomControlsRight() ? 0 : 1);
        viewBinding.cbScale.setChecked(AppSettings.isShowScaleControls());
        viewBinding.cbScale.setOnCheckedChangeListener((v, checked) -> AppSettings.setShowScaleControls(checked));
    }

    private void check(RadioGroup group, int position) {
        ((RadioButton) group.getChildAt(position)).setChecked(true);
        // Registered after the initial check, so restoring the saved choice does not write it
        // back.
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // For example, the second map-style button gives position 1, which saves style 2.
        int position = group.indexOfChild(group.findViewById(checkedId));
        if (group == viewBinding.rgNavigation) {
            AppSettings.setNavigationMode(position);
        } else if (group == viewBinding.rgMapStyle) {
            AppSettings.setMapStyle(position + 1);
        } else {
            // Only three groups register this listener, so the remaining one is rgZoomSide, where
            // position 0 means right.
            AppSettings.setZoomControlsRight(position == 0);
        }
    }
}
