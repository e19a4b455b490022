/*
 * Hosts NearFragment in the content container of the shared search layout and takes no extras.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivitySearchBinding;
import com.qualera.ui.fragment.NearFragment;

public class NearActivity extends BaseActivity<ActivitySearchBinding> {

    public static void startIntent(Context context) {
        Intent intent = new Intent(context, NearActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of possibly losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new NearFragment(), NearFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }
}
