/*
 * Opens the detail view for one place: startIntent puts the PoiBean under "poiBean", and initView
 * passes it to a new PoiDetailFragment placed in the content container, tagged with the fragment's
 * simple class name.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivitySearchBinding;
import com.qualera.model.PoiBean;
import com.qualera.ui.fragment.PoiDetailFragment;

public class PoiDetailActivity extends BaseActivity<ActivitySearchBinding> {

    public static void startIntent(Context context, PoiBean poiBean) {
        Intent intent = new Intent(context, PoiDetailActivity.class);
        intent.putExtra("poiBean", poiBean);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                PoiDetailFragment.newInstance(getIntent().getParcelableExtra("poiBean")),
                PoiDetailFragment.class.getSimpleName()
        ).commitAllowingStateLoss();
    }

}
