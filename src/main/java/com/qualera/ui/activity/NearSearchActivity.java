/*
 * Hosts NearSearchFragment for one place name and one search type, which arrive as a Parcelable
 * extra and a Serializable extra and go to the fragment's factory.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivitySearchBinding;
import com.qualera.model.NearBean;
import com.qualera.model.SearchType;
import com.qualera.ui.fragment.NearSearchFragment;

public class NearSearchActivity extends BaseActivity<ActivitySearchBinding> {

    public static void startIntent(Context context, NearBean.NearName nearName, SearchType type) {
        Intent intent = new Intent(context, NearSearchActivity.class);
        intent.putExtra("nearName", nearName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Reads the extras by the same keys that startIntent writes; the type needs a cast because
        // it comes back as a Serializable.
        NearSearchFragment nearSearchFragment = NearSearchFragment.newInstance(getIntent().getParcelableExtra("nearName"), (SearchType) getIntent().getSerializableExtra("type"));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, nearSearchFragment, NearSearchFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }
}
