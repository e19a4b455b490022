/*
 * Hosts a ScenicTabFragment in fragment_container and passes it the isWorld flag from the
 * launching intent, which startIntent builds. It adds a banner on each resume and maps the toolbar
 * home button to back navigation.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityContentBinding;
import com.qualera.ui.fragment.ScenicTabFragment;

public class PanoramaListActivity extends BaseActivity<ActivityContentBinding> {

    public static void startIntent(Context context, boolean isWorld) {
        Intent intent = new Intent(context, PanoramaListActivity.class);
        intent.putExtra("isWorld", isWorld);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_content;
    }

    @Override
    protected void initView() {
        // Without an intent or without the extra, isWorld falls back to false.
        boolean isWorld = getIntent() != null ? getIntent().getBooleanExtra("isWorld", false) : false;
        setCenterTitle("街景选登展示");
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, ScenicTabFragment.newInstance(isWorld)).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.addBanner(viewBinding.adLinearLayout, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is handled here and reported as consumed, so it behaves like the back
        // key.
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
