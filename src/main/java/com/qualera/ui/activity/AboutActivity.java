/*
 * Shows the About screen with this app's version name, read from the package manager.
 */
package com.qualera.ui.activity;

import android.content.pm.PackageManager;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityAboutBinding;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setCenterTitle("关于");
        // The lookup uses this app's own package name. If it throws, the trace is logged and
        // tvVersion keeps its text from the layout.
        try {
            viewBinding.tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
