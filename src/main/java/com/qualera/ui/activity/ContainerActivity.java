/*
 * The caller's Fragment class and title travel as the string extras "fragment" and "title".
 * initView reads them back, sets the title and rebuilds the fragment from its class name into the
 * container. The activity also passes one result code on to its own caller.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityConstainerBinding;

/**
 * Shows one fragment, named by its class, under a centred title.
 */
public class ContainerActivity extends BaseActivity<ActivityConstainerBinding> {

    public static void startIntent(Context context, Class<? extends Fragment> fragment, String title) {
        context.startActivity(intent(context, fragment, title));
    }

    /**
     * Only the class name is sent, so the fragment gets no arguments and is always created fresh.
     */
    public static Intent intent(Context context, Class<? extends Fragment> fragment, String title) {
        return new Intent(context, ContainerActivity.class)
                .putExtra("fragment", fragment.getName())
                .putExtra("title", title);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_constainer;
    }

    @Override
    protected void initView() {
        setCenterTitle(getIntent().getStringExtra("title"));
        // The FragmentFactory builds the fragment by name through its no-argument constructor, so
        // a fragment class without one fails here.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * A place picked on a screen opened from the fragment (code 999) goes on to the map.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode, so the result is passed on whatever request
        // the fragment made. Any other result code is ignored and this screen stays open.
        if (resultCode == MainActivity.REQUEST_SEARCH) {
            setResult(resultCode, data);
            finish();
        }
    }
}
