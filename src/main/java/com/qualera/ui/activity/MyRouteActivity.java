/*
 * Extends the AMap route-selection screen with location permissions, a screen-on flag, a logo
 * label and a free-trial gate on its navigation buttons. onCreate finds the SDK's own views by
 * walking the content view tree, adds the logo to the top bar and hooks the gate onto the start
 * buttons. The gate spends one free trial per tap. Once the trials run out, it shows a payment
 * dialog and swallows the tap if the feature is locked. The logo moves between the top bar and the
 * content frame on LogoEvent messages and is placed again after each orientation change.
 */
package com.qualera.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;
import com.qualera.event.LogoEvent;
import com.qualera.ui.dialog.PayDialog;
import com.qualera.utils.AppConfig;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;
import com.viewstreetvr.net.net.constants.SysConfigEnum;
import com.yingyongduoduo.ad.config.AdConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRouteActivity extends AmapRouteActivity implements View.OnClickListener {

    private Dialog payDialog;
    private TextView logoView;
    private RelativeLayout topLayout;
    private FrameLayout contentFrame;

    /**
     * Margins are in dp and are converted by DensityUtil.dp2px when the logo is placed; the
     * landscape pair is used only for the content-frame placement in landscape.
     */
    private int topLeftMargin = 50;
    private int topBottomMargin = 8;

    private int contentLeftMargin = 10;
    private int contentBottomMargin = 70;

    private int landscapeLeftMargin = 195;
    private int landscapeBottomMargin = 62;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the inherited permission lists; the set for Q adds background location.
        needPermissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        needPermissionsForQ = new String[]{
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // Must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        contentFrame = findViewById(android.R.id.content);
        // This is null when no SDK view has that id, and addLogoView then does nothing.
        topLayout = (RelativeLayout) findChildById(contentFrame, R.id.navi_sdk_route_select_top);

        addLogoView(topLayout, topLeftMargin, topBottomMargin);

        //导航中屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //添加免费试用拦截
        View select_info_navi_btn = findChildById(contentFrame, AdConfig.getNaviButtonId(R.id.navi_sdk_route_select_info_navi));
        // The button id is passed through AdConfig with the SDK id as its argument; if no view
        // matches, no gate is attached.
        if (select_info_navi_btn != null) {
            select_info_navi_btn.setOnTouchListener(freeTrialTouchListener);
        }
        View select_foot_gpsnavi_btn = findChildById(contentFrame, AdConfig.getFootNaviButtonId(R.id.navi_sdk_route_select_foot_gpsnavi_btn));
        if (select_foot_gpsnavi_btn != null) {
            select_foot_gpsnavi_btn.setOnTouchListener(freeTrialTouchListener);
        }
    }

    public View.OnTouchListener freeTrialTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up event counts, so one tap spends at most one trial.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // With 2 trials left, two taps go through and store 1 and then 0; the third tap
                // shows the pay dialog when payment is needed and the feature is locked.
                int freeTrialsCount = CacheUtils.getFreeCount(SysConfigEnum.FREE_TRIALS.getKeyName(), CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS));
                if (freeTrialsCount > 0) {
                    CacheUtils.setFreeCountConfigInt(SysConfigEnum.FREE_TRIALS.getKeyName(), (freeTrialsCount - 1));
                } else if (CacheUtils.isNeedPay()
                        && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    showPayDialog();
                    // Returning true consumes the touch, so the button's own click never fires and
                    // navigation doesn't start.
                    return true;
                }
            }
            // Returning false leaves the touch to the SDK button as usual.
            return false;
        }
    };

    @Override
    public void onClick(View v) {
    }

    /**
     * True when the logo belongs in the content frame; LogoEvent sets it and the rotation handling
     * reads it.
     */
    private boolean logoOnContent = false;//跟随屏幕旋转自适应

    protected void showPayDialog() {
        // The dialog is created lazily once and reused afterward.
        if (payDialog == null){
            payDialog = new PayDialog(this);
        }
        // Avoids showing on a finishing activity or stacking a second copy.
        if (!isFinishing() && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddSelfLogoEvent(LogoEvent logoEvent) {
        // Type 1 places the logo in the top bar and type 2 in the content frame; any other type is
        // ignored.
        if (logoEvent.getType() == 1) {
            logoOnContent = false;
            addLogoView(topLayout, topLeftMargin, topBottomMargin);
        } else if (logoEvent.getType() == 2) {
            logoOnContent = true;
            addLogoView(contentFrame, contentLeftMargin, contentBottomMargin);
        }
    }

    /**
     * Builds a new logo on each call, first detaching the previous one from its parent so only one
     * exists. Nothing happens when the parent is null or AdConfig turns the logo off.
     */
    private void addLogoView(ViewGroup parent, int leftMargin, int bottomMargin) {

        if (parent == null) {
            return;
        }

        if (AdConfig.isShowLogo()) {
            if (logoView != null) {
                ViewGroup exparent = (ViewGroup) logoView.getParent();
                if (exparent != null) {
                    exparent.removeView(logoView);
                }
            }
            logoView = new TextView(this);
            logoView.setBackgroundResource(com.qualera.R.drawable.logo_bg);
            logoView.setText(AppConfig.getLogoText());
            logoView.setTextColor(getResources().getColor(com.qualera.R.color.logo_text));
            logoView.setHeight(DensityUtil.dp2px(28));
            logoView.setMinWidth(DensityUtil.dp2px(70));
            logoView.setGravity(Gravity.CENTER);

            // In a RelativeLayout the logo is anchored with a bottom rule; in any other parent it
            // uses FrameLayout params with bottom gravity.
            if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DensityUtil.dp2px(leftMargin);
                lp.bottomMargin = DensityUtil.dp2px(bottomMargin);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                parent.addView(logoView, lp);
            } else {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = DensityUtil.dp2px(leftMargin);
                lp.bottomMargin = DensityUtil.dp2px(bottomMargin);
                lp.gravity = Gravity.BOTTOM;
                logoView.setLayoutParams(lp);
                parent.addView(logoView);
            }
        }
    }

    /**
     * Depth-first search through the descendants, returning the first match or null; the parent
     * itself is never compared.
     */
    private View findChildById(ViewGroup parent, int id) {
        View result = null;
        if (parent == null) {
            return result;
        }
        for (int pi = 0; pi < parent.getChildCount(); pi++) {
            View child = parent.getChildAt(pi);
            if (child.getId() == id) {
                return child;
            } else if (child instanceof ViewGroup) {
                result = findChildById((ViewGroup) child, id);
                if (result != null) {
                    return result;
                }
            }
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait uses the normal content margins, while landscape shifts the content-frame logo
        // to the landscape margins; the top-bar placement is the same in both orientations.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (logoOnContent) {
                addLogoView(contentFrame, contentLeftMargin, contentBottomMargin);
            } else {
                addLogoView(topLayout, topLeftMargin, topBottomMargin);
            }
        } else {
            if (logoOnContent) {
                addLogoView(contentFrame, landscapeLeftMargin, landscapeBottomMargin);
            } else {
                addLogoView(topLayout, topLeftMargin, topBottomMargin);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
