/*
 * Hosts a RadarFragment inside the shared content layout under a GPS radar title and shows an ad
 * in the layout's ad container. The toolbar home button acts as back.
 */
package com.qualera.ui.activity;

import android.view.MenuItem;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityContentBinding;
import com.qualera.ui.fragment.RadarFragment;

public class RadarActivity extends BaseActivity<ActivityContentBinding> {

    @Override
    protected void initView() {
        setCenterTitle("GPS雷达");
        // replace swaps out whatever the container holds, so the container ends up with one radar
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RadarFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the ad is shown again each time the screen returns to the
        // foreground.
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

    @Override
    protected int layoutId() {
        return R.layout.activity_content;
    }
}
