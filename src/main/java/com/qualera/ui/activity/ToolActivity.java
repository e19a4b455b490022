package com.qualera.ui.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.FragmentToolBinding;
import com.qualera.ui.fragment.GPSSpeedFragment;
import com.qualera.ui.fragment.MagneticFragment;

public class ToolActivity extends BaseActivity<FragmentToolBinding> implements View.OnClickListener {

    @Override
    protected int layoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initView() {
        setCenterTitle("工具");
        viewBinding.tvGpsSpeed.setOnClickListener(this);
        viewBinding.tvMagnetic.setOnClickListener(this);
        viewBinding.tvRadar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGpsSpeed) {
            ContainerActivity.startIntent(this, GPSSpeedFragment.class, "GPS测速");
        } else if (v.getId() == R.id.tvMagnetic) {
            ContainerActivity.startIntent(this, MagneticFragment.class, "磁场检测");
        } else if (v.getId() == R.id.tvRadar) {
            startActivity(new Intent(this, RadarActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
