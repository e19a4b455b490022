/*
 * Gates the app on privacy consent: a stored flag skips straight to MainActivity, and otherwise
 * PrivacyDialog decides.
 */
package com.qualera.ui.activity;

import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityWelcomeBinding;
import com.qualera.ui.dialog.PrivacyDialog;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

/**
 * The launcher. On the first run it asks for consent to the privacy policy: agreeing opens the map
 * and is remembered, declining closes the app.
 */
public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> {

    @Override
    protected int layoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        // The flag defaults to false, so a first run or cleared preferences always show the
        // dialog.
        if ((boolean) SharePreferenceUtils.get(MyApplication.KEY_PRIVACY_AGREED, false)) {
            openActivity(MainActivity.class, null, true);
            return;
        }
        new PrivacyDialog(this).setListener(new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                // The flag is stored before MyApplication.agreePrivacy runs and before
                // MainActivity opens, so the consent also holds on the next launch.
                SharePreferenceUtils.put(MyApplication.KEY_PRIVACY_AGREED, true);
                MyApplication.agreePrivacy(WelcomeActivity.this);
                openActivity(MainActivity.class, null, true);
            }

            @Override
            public void onDecline() {
                // Nothing is stored on decline, so the dialog appears again on the next launch.
                finish();
            }
        }).show();
    }
}
