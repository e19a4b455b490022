package com.qualera.ui.activity;

import android.view.MenuItem;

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
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DirectionFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(viewBinding.adContainer, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
