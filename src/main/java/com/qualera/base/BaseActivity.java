/*
 * Base activity that wires up data binding, ads, the progress dialog and alert dialogs for its
 * subclasses, and opens route and navigation screens. onCreate sets the bound content view,
 * enables the up arrow and creates the ad controller before calling initView, so subclasses can
 * use viewBinding and adControl there. onResume shows a banner when the layout has an
 * adLinearLayout and the subclass does not manage its own ads. onDestroy dismisses the progress
 * dialog, clears subscriptions and destroys the ad controller before the framework teardown.
 */
package com.qualera.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.qualera.R;
import com.qualera.databinding.ViewTopbarBinding;
import com.qualera.event.LogoEvent;
import com.qualera.model.NavigationType;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.MyRouteActivity;
import com.qualera.ui.activity.RouteActivity;
import com.qualera.ui.dialog.PayDialog;
import com.yingyongduoduo.ad.AdController;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: the content view is the data binding of layoutId(), and initView()
 * runs right after it is set.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {
    /**
     * Assigned in onCreate just before initView; null before that.
     */
    protected T viewBinding;
    protected AdController adControl;
    /**
     * Subclasses add their subscriptions here; onDestroy clears them, which disposes each one.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created by the first showProgress call and reused after that.
     */
    private ProgressDialog progressDialog;
    /**
     * Inflated by the first setCenterTitle call on an activity with an action bar; later calls
     * only change its text.
     */
    private ViewTopbarBinding topbarBinding;

    protected abstract int layoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView so the binding exists when subclasses read it.
        viewBinding = DataBindingUtil.setContentView(this, layoutId());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adControl = new AdController();
        initView();
    }

    /**
     * Screens that place their own ads return true; the others get the banner in adLinearLayout.
     */
    public boolean isUserADControl() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is looked up on every resume, so a layout without adLinearLayout never gets a
        // banner.
        if (!isUserADControl() && findViewById(R.id.adLinearLayout) != null) {
            adControl.showBanner(findViewById(R.id.adLinearLayout), this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so a showing dialog does not outlive the activity.
        hideProgress();
        compositeDisposable.clear();
        adControl.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public Bundle getExtras() {
        // Returns null when there is no intent or the intent carries no extras.
        return getIntent() == null ? null : getIntent().getExtras();
    }

    /**
     * The title is shown in the middle of the action bar; without an action bar it is the window
     * title.
     */
    public void setCenterTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            setTitle(title);
            return;
        }
        if (topbarBinding == null) {
            topbarBinding = ViewTopbarBinding.inflate(getLayoutInflater());
            // The built-in title is hidden and the top bar is centred as a custom view, so the
            // title shows only once.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(topbarBinding.getRoot(), new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        topbarBinding.tvTitle.setText(title);
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A finishing activity does not show the dialog, because its window is going away.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onMessage(String message) {
        // Any progress dialog is hidden before the toast, so a single call reports the end of a
        // load.
        hideProgress();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showVipDialog() {
        new PayDialog(this).show();
    }

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener positive,
                                DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", positive);
        // With a null negative listener the dialog has only the positive button.
        if (negative != null) {
            builder.setNegativeButton("取消", negative);
        }
        builder.show();
    }

    /**
     * extras may be null; with finishSelf set, this activity is closed after the new one is
     * started.
     */
    public void openActivity(Class<?> cls, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    public boolean canBack() {
        return true;
    }

    public void routeLine(PoiBean start, PoiBean end) {
        // Driving is the default route mode.
        routeLine(NavigationType.DRIVE, start, end);
    }

    public void routeLine(NavigationType type, PoiBean start, PoiBean end) {
        RouteActivity.startIntent(this, start, end, type);
    }

    /**
     * Opens the navigation route page; a missing start is the device's own position.
     */
    public void startNavigation(PoiBean start, PoiBean end) {
        startNavigation(start, end, AmapNaviType.DRIVER);
    }

    /**
     * In the given mode; the page's logo moves to the map while navigating and back when the route
     * is shown again.
     */
    public void startNavigation(PoiBean start, PoiBean end, AmapNaviType type) {
        // No waypoint is passed (the second argument is null), and a null start or end stays null
        // through toPoi.
        AmapNaviParams params = new AmapNaviParams(toPoi(start), null, toPoi(end), type, AmapPageType.ROUTE);
        AmapNaviPage.getInstance().showRouteActivity(this, params, new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {
            }

            @Override
            public void onStartNavi(int naviType) {
                EventBus.getDefault().post(new LogoEvent(2));
            }

            @Override
            public void onExitPage(int pageType) {
                EventBus.getDefault().post(new LogoEvent(1));
            }
        }, MyRouteActivity.class);
    }

    /**
     * Copies name, coordinates and uid into the SDK's Poi; null maps to null.
     */
    private static Poi toPoi(PoiBean poi) {
        return poi == null ? null : new Poi(poi.getName(), new LatLng(poi.getLatitude(), poi.getLongitude()), poi.getUid());
    }
}
