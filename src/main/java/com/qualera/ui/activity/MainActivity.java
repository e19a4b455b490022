/*
 * Runs the main map screen. It places a MapFragment in the content area and wires up a side drawer
 * of map and screen options, two bottom sheets (one for a chosen place, one for settings), a
 * home/company menu and shortcuts to tool screens. Check boxes in the drawer only write to
 * AppSettings, and those values reach the map when the drawer closes or the activity resumes. Map
 * type and 3D angle are pushed straight to the fragment and mirrored in two copies of the same
 * controls, one in the drawer header and one in layoutMenu. Place data arrives through
 * showPoiLayout, which initView first calls with null to hide the sheet, and through search or
 * favourite results that come back under REQUEST_SEARCH. Location-dependent actions first check
 * the coarse location permission and otherwise ask the fragment to request it.
 */
package com.qualera.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.config.AppSettings;
import com.qualera.config.HomeCompanySetter;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityMainBinding;
import com.qualera.databinding.FragmentMapBinding;
import com.qualera.model.NavigationType;
import com.qualera.model.PoiBean;
import com.qualera.model.SearchType;
import com.qualera.ui.adapter.SearchMainResultAdapter;
import com.qualera.ui.dialog.ConfirmDialog;
import com.qualera.ui.dialog.LoginDialog;
import com.qualera.ui.fragment.BottomSheetMoreFragment;
import com.qualera.ui.fragment.DirectionFragment;
import com.qualera.ui.fragment.MapFragment;
import com.qualera.ui.fragment.MineFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;
import com.viewstreetvr.net.net.event.ResetLoginEvent;
import com.yingyongduoduo.ad.config.AdConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Acts as the listener for the drawer's check boxes, for the drawer itself, for taps in the search
 * result list and for the views wired in initView, so a single onClick dispatches by view id.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> implements CompoundButton.OnCheckedChangeListener,
        DrawerLayout.DrawerListener, SearchMainResultAdapter.OnResultClickListener, View.OnClickListener {

    private MapFragment mapFragment;
    private DirectionFragment directionFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Used as the request code for the search and favourites screens, and onActivityResult handles
     * only results whose result code equals this value.
     */
    public static final int REQUEST_SEARCH = 999;

    /*底部虚浮框*/
    private BottomSheetBehavior bottomSheetPoi;
    /**
     * The settings sheet is opened by ivMore and closed by ivClose. showPoiLayout hides it when a
     * place is shown, so the two sheets are not expanded together from that path.
     */
    private BottomSheetBehavior bottomSheetSetting;


    private CheckBox checkScreenLight;  //是否开启屏幕常亮
    private CheckBox switchTraffic;//切换路况
    private CheckBox switchZoom;  //切换放大缩小按钮
    private CheckBox switchRotate;//切换旋转手势
    private CheckBox switchOverlook;//切换俯视手势

    /**
     * These are the drawer-header copies of the map-type and angle options. layoutMenu holds a
     * second copy under the same ids, which initMapType and initAMapAngle style.
     */
    private LinearLayout llMore1;
    private LinearLayout llMore2;
    private LinearLayout llMore3;

    private TextView tvMoreText1;
    private TextView tvMoreText2;
    private TextView tvMoreText3;

    /**
     * Starts false and is changed only in setAMapAngle, so initView styles the angle option as
     * flat.
     */
    private boolean isLookAngle = false;//设置地图视角3D

    /**
     * Reloaded from HomeCompanySetter on every onResume. A null value means the place is not set,
     * and the home/company taps then open SelectPoiActivity instead of planning a route.
     */
    private PoiBean mCompanyPoi;
    private PoiBean mHomePoi;
    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long backTime;

    /**
     * Re-applies only the stored traffic setting to the map. It runs on resume, when the drawer
     * closes and after changeTraffic.
     */
    private void initUiConfig() {
        mapFragment.setTrafficEnabled(AppSettings.isTrafficOn());
    }

    /**
     * Holds the launching intent's data string. firstLocationComplete opens search only when this
     * equals "search".
     */
    private String mTypeShortcuts;//快捷方式

    /**
     * With no intent or no data string, mTypeShortcuts keeps its previous value, which is null on
     * a fresh start.
     */
    private void initIntent() {
        if (getIntent() != null && getIntent().getDataString() != null) {
            mTypeShortcuts = getIntent().getDataString();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so resetLoginEvent is delivered only
        // between those two points.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        mapFragment = MapFragment.newInstance();
        // The fragment is kept in a field and used by most later methods, several of which still
        // guard against it being null.
        fragmentManager.beginTransaction().replace(R.id.lay_content, mapFragment).commitAllowingStateLoss();
        // The drawer header is inflated at run time, so its views are looked up by id here instead
        // of through viewBinding.
        View drawerView = viewBinding.navigationView.inflateHeaderView(R.layout.view_header);

        drawerView.findViewById(R.id.ivDrawerClose).setOnClickListener(this);
        drawerView.findViewById(R.id.goCompass).setOnClickListener(this);
        drawerView.findViewById(R.id.goCeju).setOnClickListener(this);
        drawerView.findViewById(R.id.goMainJi).setOnClickListener(this);
        drawerView.findViewById(R.id.goLevel).setOnClickListener(this);

        checkScreenLight = drawerView.findViewById(R.id.cbScreenLight);
        switchTraffic = drawerView.findViewById(R.id.cbTraffic);
        switchZoom = drawerView.findViewById(R.id.cbZoom);
        switchRotate = drawerView.findViewById(R.id.cbRotate);
        switchOverlook = drawerView.findViewById(R.id.cbOverlook);
        // Check states are restored before the listeners are attached, so restoring them does not
        // write back to AppSettings through onCheckedChanged.
        checkScreenLight.setChecked(AppSettings.isScreenLightOn());
        switchTraffic.setChecked(AppSettings.isTrafficOn());
        switchZoom.setChecked(AppSettings.isZoomOn());
        switchRotate.setChecked(AppSettings.isRotateOn());
        switchOverlook.setChecked(AppSettings.isOverlookOn());
        checkScreenLight.setOnCheckedChangeListener(this);
        switchTraffic.setOnCheckedChangeListener(this);
        switchZoom.setOnCheckedChangeListener(this);
        switchRotate.setOnCheckedChangeListener(this);
        switchOverlook.setOnCheckedChangeListener(this);

        llMore1 = drawerView.findViewById(R.id.llMore1);
        llMore2 = drawerView.findViewById(R.id.llMore2);
        llMore3 = drawerView.findViewById(R.id.llMore3);
        tvMoreText1 = drawerView.findViewById(R.id.tvMoreText1);
        tvMoreText2 = drawerView.findViewById(R.id.tvMoreText2);
        tvMoreText3 = drawerView.findViewById(R.id.tvMoreText3);
        llMore1.setOnClickListener(this);
        llMore2.setOnClickListener(this);
        llMore3.setOnClickListener(this);

        viewBinding.ivLocation.setOnClickListener(this);
        viewBinding.tvTools.setOnClickListener(this);
        viewBinding.tvSearchNear.setOnClickListener(this);
        viewBinding.drawerLayout.addDrawerListener(this);
        // INVISIBLE keeps the entry's space in the layout. The label is replaced only when the
        // configured text is non-empty.
        viewBinding.llDashang.setVisibility(AdConfigManager.isEntryVisible() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(AdConfigManager.getEntryText())) {
            viewBinding.tvDashang.setText(AdConfigManager.getEntryText());
        }
        // Styles the layoutMenu angle and map-type controls from the current state before the
        // sheets exist.
        initAMapAngle(isLookAngle());
        initMapType(getMapType());
        // This must run before showPoiLayout, which reads both sheet behaviours and would fail on
        // null fields.
        initBottomSheet();
        // Passing null hides the place sheet and the result list and clears the sheet's action
        // listeners.
        showPoiLayout(null);
        initIntent();
    }

    private void initBottomSheet() {
        // Both sheets start hidden. Only the place sheet reacts to its own state changes.
        bottomSheetPoi = BottomSheetBehavior.from(viewBinding.llBottomPoi);
        bottomSheetPoi.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetPoi.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hiding the sheet by swipe or back clears the map's POI and the sheet's click
                // listeners, so a hidden sheet can't act on a stale POI.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mapFragment.onMapClick(null);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
        //底部展开
        bottomSheetSetting = BottomSheetBehavior.from(viewBinding.llBottomSetting);
        bottomSheetSetting.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetSetting.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each box only stores its choice. The traffic layer and other map settings are applied
        // when the drawer closes, through initUiConfig and applySettings, and the keep-screen-on
        // flag is applied on the next onResume.
        switch (compoundButton.getId()) {
            case R.id.cbOverlook:
                AppSettings.setOverlookOn(isChecked);
                break;
            case R.id.cbRotate:
                AppSettings.setRotateOn(isChecked);
                break;
            case R.id.cbScreenLight:
                AppSettings.setScreenLightOn(isChecked);
                break;
            case R.id.cbTraffic:
                AppSettings.setTrafficOn(isChecked);
                break;
            case R.id.cbZoom:
                AppSettings.setZoomOn(isChecked);
                break;
        }
    }

    private BottomSheetMoreFragment bottomSheetDialogFragment;

    /**
     * 展示Poi位置信息
     */
    public void showPoiLayout(PoiBean poiBean) {

        // A non-null place expands the place sheet, first hiding the settings sheet if it is
        // expanded.
        if (poiBean != null) {
            if (bottomSheetSetting.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetSetting.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
            viewBinding.llBottomPoi.setVisibility(View.VISIBLE);
            bottomSheetPoi.setState(BottomSheetBehavior.STATE_EXPANDED);
            //加载收藏图标
            if (mapFragment != null) {
                // The favourite state is read once here to set the icon and label. addFavorite
                // reads it again when tapped and updates the icon and label itself.
                boolean isFavorite = mapFragment.getFavoriteHelper()
                        .isFavorite(poiBean);
                viewBinding.tvPoiFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        viewBinding.getRoot().getContext().getResources().getDrawable(isFavorite ? R.mipmap.ic_main_favorite_s : R.mipmap.ic_main_favorite),
                        null, null);
                viewBinding.tvPoiFavorite.setText(isFavorite ? "已收藏" : "收藏");
            }

            viewBinding.tvPoiName.setText(poiBean.getName());
            viewBinding.tvPoiAddress.setText(poiBean.getAddress());
            viewBinding.tvPoiDistance.setVisibility(View.VISIBLE);
            viewBinding.tvPoiDistance.setText("");
            int dis = 0;
            // With no known current location, dis stays 0 and no distance text is shown.
            if (MyApplication.currentLocation != null) {
                // calculateLineDistance returns metres as a float. The cast truncates, so 999.9
                // becomes 999 and is still shown in metres.
                dis = (int) AMapUtils.calculateLineDistance(new LatLng(MyApplication.currentLocation.getLatitude(),
                        MyApplication.currentLocation.getLongitude()), new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));
            }

            // A distance of 1 to 999 m is shown in metres. From 1000 m it is shown in whole
            // kilometres by integer division (2500 gives "2公里"). A distance of 0, from no fix or
            // the same point, shows no text.
            if (1000 > dis && dis > 0) {
                viewBinding.tvPoiDistance.setText(dis + "米");
            } else if (1000 <= dis) {
                viewBinding.tvPoiDistance.setText(dis / 1000 + "公里");
            }

            // For the current-location place, the distance text is replaced by accuracy and
            // altitude. Accuracy 12.7 with altitude 0 gives only the accuracy part, reading 12.
            // With neither value known, the text is empty.
            if ("当前位置".equals(poiBean.getName())) {
                String text = "";
                if (poiBean.getAccuracy() > 0.0) {
                    text = "精度" + (int) poiBean.getAccuracy() + "米以内";
                }
                if (poiBean.getAltitude() != 0.0) {
                    text = text + "  海拔" + (int) poiBean.getAltitude() + "米";
                }
                viewBinding.tvPoiDistance.setText(text);
                viewBinding.tvPoiDistance.setVisibility(View.VISIBLE);
            }
            // The listeners are replaced on every call, so each tap acts on the place shown last.
            // The null branch clears them.
            viewBinding.tvPoiPanorama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panorama opens only when no payment is needed or the MAP_VR feature can
                    // be used. Otherwise the VIP dialog is shown.
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        showVipDialog();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("poi", poiBean);
                        openActivity(PanoramaActivity.class, bundle, false);
                    }
                }
            });
            viewBinding.tvPoiFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addFavorite(poiBean);
                }
            });
        } else {
            bottomSheetPoi.setState(BottomSheetBehavior.STATE_HIDDEN);
            // The search result list is hidden together with the sheet.
            viewBinding.listResult.setVisibility(View.GONE);
            viewBinding.tvPoiPanorama.setOnClickListener(null);
            viewBinding.tvPoiFavorite.setOnClickListener(null);
        }
    }

    /**
     * 路径规划
     */
    public void routeNavigation(PoiBean endPoi, int dis) {
        // Without coarse location permission, the fragment is asked to request it and no route
        // starts. The user has to trigger the action again after granting.
        if (!checkPermission()) {
            if (mapFragment != null) {
                mapFragment.requestLocationPermission();
            }
            return;
        }
        // HISTORY is kept when the stored mode is none of 0 to 4.
        NavigationType typeNavi = NavigationType.HISTORY;
        int naviMode = AppSettings.getNavigationMode();
        // Mode 0 chooses by distance: 1000 m or less walks and anything more drives, so a dis of
        // 1000 gives WALK and 1001 gives DRIVE.
        if (naviMode == 0) {
            if (dis <= 1000) {
                typeNavi = NavigationType.WALK;
            } else {
                typeNavi = NavigationType.DRIVE;
            }
        } else if (naviMode == 1) {
            typeNavi = NavigationType.WALK;
        } else if (naviMode == 3) {
            typeNavi = NavigationType.BIKE;
        } else if (naviMode == 4) {
            typeNavi = NavigationType.DRIVE;
        } else if (naviMode == 2) {
            typeNavi = NavigationType.BUS;
        }

        // The start point is MyApplication.currentLocation, which other code here treats as
        // possibly null.
        routeLine(typeNavi, MyApplication.currentLocation, endPoi);
    }

    /*收藏地点*/
    private void addFavorite(PoiBean poiBean) {
        // A null place returns at once, so no dialog opens.
        if (poiBean == null) {
            return;
        }
        // The state is captured when the dialog opens. It decides both the question shown and, on
        // confirm, whether the place is added or removed.
        final boolean isFavorite = mapFragment != null && mapFragment.getFavoriteHelper().isFavorite(poiBean);
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(isFavorite ? "是否取消收藏此位置？" : "是否确定收藏此位置？")
                .setIcon(R.mipmap.dialog_favorite)
                .setConfirmText("是")
                .setCancelText("否")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // favoriteId stays 0 and isDelete stays false unless a helper call
                        // succeeds, so a missing fragment also leads to the failure message.
                        long favoriteId = 0;
                        boolean isDelete = false;
                        if (!isFavorite) {//执行收藏
                            if (mapFragment != null) {
                                favoriteId = mapFragment.getFavoriteHelper().addFavorite(poiBean);
                            }
                        } else {//取消收藏
                            if (mapFragment != null) {
                                isDelete = mapFragment.getFavoriteHelper().removeFavorite(poiBean);
                            }
                        }
                        // Adding counts as success only with a positive id, and removing only when
                        // removeFavorite returns true. Either failure shows the same message.
                        if (favoriteId <= 0 && !isDelete) {
                            onMessage("收藏失败，请尝试修改名称");
                        } else {
                            if (mapFragment != null) {
                                mapFragment.refreshFavorites();
                            }
                            onMessage(!isFavorite ? "收藏成功" : "取消成功");
                            // The icon and label flip to the new state instead of being read again
                            // from the helper.
                            viewBinding.tvPoiFavorite.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                                    viewBinding.getRoot().getContext().getResources().getDrawable(!isFavorite ? R.mipmap.ic_main_favorite_s : R.mipmap.ic_main_favorite), null, null);
                            viewBinding.tvPoiFavorite.setText(!isFavorite ? "已收藏" : "收藏");
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Setting or clearing the flag on every resume picks up a change to the screen-light box
        // made since the last resume.
        if (AppSettings.isScreenLightOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        initUiConfig();
        // Reloaded on each resume so that a home or company set while the user was away shows on
        // return.
        mHomePoi = HomeCompanySetter.getHomePoi();
        mCompanyPoi = HomeCompanySetter.getCompanyPoi();

        // When a place is not set, the label invites the user to set it and the matching more icon
        // is hidden but keeps its space.
        viewBinding.layoutMenu.tvHome.setText(mHomePoi == null ? "设置家" : "回家");
        viewBinding.layoutMenu.tvCompany.setText(mCompanyPoi == null ? "设置公司" : "去公司");
        viewBinding.layoutMenu.ivHomeMore.setVisibility(mHomePoi == null ? View.INVISIBLE : View.VISIBLE);
        viewBinding.layoutMenu.ivCompanyMore.setVisibility(mCompanyPoi == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * EventBus delivers this on the main thread, so the dialog can be shown directly. A null or
     * successful event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetLoginEvent(ResetLoginEvent event) {
        if (event != null && !event.isSuccess()) {
            showAlertDialog("提示", "获取数据失败，请退出应用重新进入！", (dialog, which) -> {
                dialog.dismiss();
            }, null);
        }
    }

    /**
     * When this is set, onDestroy ends the whole process with System.exit after unregistering from
     * EventBus.
     */
    public static boolean isExit;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isExit) {
            System.exit(0);
        }
    }

    /**
     * Only coarse location is checked. Actions gated by this method ask the fragment to request
     * the permission when it returns false.
     */
    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }


    private void gotoSearch() {
        if (!checkPermission()) {
            if (mapFragment != null) {
                mapFragment.requestLocationPermission();
            }
            return;
        }
        // Opens a city search and tells the screen who called it. The chosen place comes back
        // through onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", SearchType.CITY);
        bundle.putString("from", "MainActivity");
        Intent intent = new Intent(this, SearchAddressActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the drawer header and the main layout. It matches branches by id
        // and ignores ids it does not list.
        int i = v.getId();
        if (R.id.ivDrawerClose == i) {
            closeDrawer();
        } else if (R.id.llMore1 == i) {
            changeMapType(false);
        } else if (R.id.llMore2 == i) {
            // The toggle reads the selection of the layoutMenu copy, which initAMapAngle keeps in
            // step with the header copy.
            changeAngle(!viewBinding.layoutMenu.llMore2.isSelected());
        } else if (R.id.llMore3 == i) {
            changeMapType(true);
        } else if (R.id.ivClose == i) {
            bottomSheetSetting.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (R.id.ivMore == i) {
            bottomSheetSetting.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (R.id.tvDashang == i) {
            // A user without an id is shown the login dialog first, and the page opens from the
            // login callback.
            if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
                new LoginDialog(this).setOnLoginListener(() -> {
                    DaShangActivity.startIntent(this, false);
                }).show();
            } else {
                DaShangActivity.startIntent(this, false);
            }
        } else if (R.id.tvFavorite == i || R.id.llGoFavorite == i) {
            // Favourites reuse REQUEST_SEARCH, so a chosen favourite comes back through the same
            // path as a search result.
            startActivityForResult(new Intent(this, FavoriteActivity.class), REQUEST_SEARCH);
        } else if (R.id.tvRoute == i) {//路线规划
            if (!checkPermission()) {
                if (mapFragment != null) {
                    mapFragment.requestLocationPermission();
                }
                return;
            }
            // The route runs from the current location to the place currently selected in the
            // fragment. end is null when there is no fragment.
            PoiBean start = MyApplication.currentLocation;
            PoiBean end = mapFragment != null ? mapFragment.getCurrentPoi() : null;

            RouteActivity.startIntent(this, start, end, NavigationType.DRIVE);
        } else if (R.id.tvNavigation == i) {//开始导航
            if (!checkPermission()) {
                if (mapFragment != null) {
                    mapFragment.requestLocationPermission();
                }
                return;
            }
            // Navigation uses the same payment gate as the panorama, keyed to MAP_VR.
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
            } else {
                PoiBean start = MyApplication.currentLocation;
                PoiBean end = mapFragment != null ? mapFragment.getCurrentPoi() : null;
                startNavigation(start, end);
            }
        } else if (R.id.tvTools == i) {
            startActivity(new Intent(this, ToolActivity.class));
        } else if (R.id.tvSearchNear == i) {
            startActivity(new Intent(this, NearActivity.class));
        } else if (R.id.tvSetting == i) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (R.id.llGoCompany == i) {
            // An unset company opens SelectPoiActivity with 3, while a set one plans a driving
            // route there. Home does the same with 2.
            if (mCompanyPoi == null) {
                SelectPoiActivity.startIntent(this, 3);
            } else {
                RouteActivity.startIntent(this, MyApplication.currentLocation, mCompanyPoi, NavigationType.DRIVE);
            }
        } else if (R.id.llGoHome == i) {
            if (mHomePoi == null) {
                SelectPoiActivity.startIntent(this, 2);
            } else {
                RouteActivity.startIntent(this, MyApplication.currentLocation, mHomePoi, NavigationType.DRIVE);
            }
        } else if (R.id.ivHomeMore == i) {
            // The more icons always open selection, so a place that is already set can be changed.
            SelectPoiActivity.startIntent(this, 2);
        } else if (R.id.ivCompanyMore == i) {
            SelectPoiActivity.startIntent(this, 3);
        } else if (R.id.ivLocation == i) {
            if (mapFragment != null) {
                // Shows the fragment's current place again.
                mapFragment.showPoi(mapFragment.getCurrentPoi());
            }
        } else if (R.id.goCeju == i) {
            // Each tool below needs location permission. goCeju passes true to LineActivity and
            // goMainJi passes false.
            if (!checkPermission()) {
                if (mapFragment != null) {
                    mapFragment.requestLocationPermission();
                }
                return;
            }
            LineActivity.startIntent(this, true);
        } else if (R.id.goMainJi == i) {
            if (!checkPermission()) {
                if (mapFragment != null) {
                    mapFragment.requestLocationPermission();
                }
                return;
            }
            LineActivity.startIntent(this, false);
        } else if (R.id.goCompass == i) {
            if (!checkPermission()) {
                if (mapFragment != null) {
                    mapFragment.requestLocationPermission();
                }
                return;
            }
            startActivity(new Intent(this, CompassActivity.class));
        } else if (R.id.goLevel == i) {
            if (!checkPermission()) {
                if (mapFragment != null) {
                    mapFragment.requestLocationPermission();
                }
                return;
            }
            startActivity(new Intent(this, LevelActivity.class));
        }
    }


    /**
     * Returns true only when it closed the end-side drawer, which lets onBackPressed use up the
     * press.
     */
    private boolean closeDrawer() {
        if (viewBinding.drawerLayout.isDrawerOpen(Gravity.END)) {
            viewBinding.drawerLayout.closeDrawer(Gravity.END);
            return true;
        }
        return false;
    }

    public void searchClick() {
        // Public entry point to gotoSearch that keeps its permission check.
        gotoSearch();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }


    public void routeLine() {
        // Opens route planning from the current location with no destination, after the same
        // permission check.
        if (!checkPermission()) {
            if (mapFragment != null) {
                mapFragment.requestLocationPermission();
            }
            return;
        }
        RouteActivity.startIntent(this, MyApplication.currentLocation, null, NavigationType.DRIVE);
    }

    /**
     * 切换路况
     */
    public void changeTraffic(MenuItem item) {
        // Flips the fragment's live traffic state, not the stored one, then stores the result and
        // updates the check box. setChecked may fire onCheckedChanged, which stores the same value
        // again.
        if (mapFragment != null) {
            boolean isShowTraffic = !mapFragment.isTrafficEnabled();
            mapFragment.setTrafficEnabled(isShowTraffic);
            if (item != null) {
                item.setChecked(isShowTraffic);
            }
            AppSettings.setTrafficOn(isShowTraffic);
            switchTraffic.setChecked(isShowTraffic);
        }
        initUiConfig();
    }


    /**
     * 切换3D视角
     */
    public void changeAngle() {
        // isLookAngle is flipped inside setAMapAngle, so the icon call reads the new state.
        if (mapFragment != null) {
            setAMapAngle(!isLookAngle);
            setAMapAngleIcon(isLookAngle);
        }
    }


    /**
     * Both copies of the 3D control are restyled. isLookAngle is updated before the tilt is set:
     * 45 degrees for 3D, 0 for flat.
     */
    private void setAMapAngle(boolean isAngle) {
        initAMapAngle(isAngle);
        isLookAngle = isAngle;
        if (isAngle) {
            mapFragment.setTilt(45);
            llMore2.setSelected(true);
            tvMoreText2.setTextColor(getResources().getColor(R.color.more_text_color_s));
            tvMoreText2.setText("俯视3D");
        } else {
            mapFragment.setTilt(0);
            llMore2.setSelected(false);
            tvMoreText2.setTextColor(getResources().getColor(R.color.black_light));
            tvMoreText2.setText("平视角度");
        }
    }

    /**
     * 修改定位图标
     */
    public void setAMapAngleIcon(boolean isAngle) {
        if (mapFragment != null) {
            // Reads the fragment's binding directly, so the fragment's view needs to exist when
            // this runs.
            FragmentMapBinding binding = mapFragment.viewBinding;
            binding.ivLocation.setImageResource(isAngle ? R.drawable.ic_explore : R.drawable.icon_my_location);
        }
    }

    //地图是否处于3D模式
    public boolean isLookAngle() {
        return isLookAngle;
    }

    //卫星图
    public boolean getMapType() {
        // The normal and night types count as non-satellite, and any other value counts as
        // satellite. With no map fragment, the result is false.
        return !(mapFragment == null || mapFragment.getMapType() == AMap.MAP_TYPE_NORMAL || mapFragment.getMapType() == AMap.MAP_TYPE_NIGHT);
    }

    /**
     * 切换地图类型
     */
    public void changeMapType(boolean isSatellite) {
        // The layoutMenu copy is styled before the fragment check and the flag is stored after it,
        // so both happen even with no map.
        initMapType(isSatellite);
        if (mapFragment != null) {
            if (!isSatellite) {
                // Map style 2 selects the night type instead of the normal one for the
                // non-satellite map. Both are treated as non-satellite by getMapType.
                if (AppSettings.getMapStyle() == 2) {
                    // With map style 2 and satellite off, opening the drawer through
                    // onDrawerOpened also switches a normal map to night.
                    mapFragment.setMapType(AMap.MAP_TYPE_NIGHT);
                } else {
                    mapFragment.setMapType(AMap.MAP_TYPE_NORMAL);
                }
                llMore3.setSelected(false);
                tvMoreText3.setTextColor(getResources().getColor(R.color.black_light));
                tvMoreText1.setTextColor(getResources().getColor(R.color.more_text_color_s));
                llMore1.setSelected(true);
            } else {
                mapFragment.setMapType(AMap.MAP_TYPE_SATELLITE);
                llMore3.setSelected(true);
                tvMoreText3.setTextColor(getResources().getColor(R.color.more_text_color_s));
                tvMoreText1.setTextColor(getResources().getColor(R.color.ad_prefix_black));
                llMore1.setSelected(false);
            }
        }
        AppSettings.setSatellite(isSatellite);
    }

    /**
     * Styles only the layoutMenu copy of the angle option. It does not tilt the map or change
     * isLookAngle.
     */
    public void initAMapAngle(boolean isAngle) {
        if (isAngle) {
            viewBinding.layoutMenu.llMore2.setSelected(true);
            viewBinding.layoutMenu.tvMoreText2.setTextColor(getResources().getColor(R.color.more_text_color_s));
            viewBinding.layoutMenu.tvMoreText2.setText("俯视3D");
        } else {
            viewBinding.layoutMenu.llMore2.setSelected(false);
            viewBinding.layoutMenu.tvMoreText2.setTextColor(getResources().getColor(R.color.ad_prefix_black));
            viewBinding.layoutMenu.tvMoreText2.setText("平视角度");
        }
    }

    /**
     * Styles only the layoutMenu copy of the map-type options, selecting exactly one of the normal
     * and satellite entries.
     */
    public void initMapType(boolean isSatellite) {
        if (!isSatellite) {
            viewBinding.layoutMenu.llMore3.setSelected(false);
            viewBinding.layoutMenu.tvMoreText3.setTextColor(getResources().getColor(R.color.ad_prefix_black));
            viewBinding.layoutMenu.tvMoreText1.setTextColor(getResources().getColor(R.color.more_text_color_s));
            viewBinding.layoutMenu.llMore1.setSelected(true);
        } else {
            viewBinding.layoutMenu.llMore3.setSelected(true);
            viewBinding.layoutMenu.tvMoreText3.setTextColor(getResources().getColor(R.color.more_text_color_s));
            viewBinding.layoutMenu.tvMoreText1.setTextColor(getResources().getColor(R.color.ad_prefix_black));
            viewBinding.layoutMenu.llMore1.setSelected(false);
        }

    }

    /**
     * 切换角度
     */
    private void changeAngle(boolean isAngle) {
        // Called from the header option with the inverse of the layoutMenu selection. Unlike
        // changeAngle(), it leaves the location icon unchanged.
        setAMapAngle(isAngle);
    }

    @Override
    public void onMessage(String message) {
        // Any progress indicator is hidden before the message appears, so callers do not need to
        // hide it themselves.
        hideProgress();
        Snackbar.make(viewBinding.coordinatorLayout, message, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * 定位成功
     */
    public void firstLocationComplete() {
        // When the launching data string was "search", opens the same city search as gotoSearch
        // but without its permission check. Any other value does nothing.
        if ("search".equals(mTypeShortcuts)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("type", SearchType.CITY);
            bundle.putString("from", "MainActivity");
            Intent intent = new Intent(this, SearchAddressActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_SEARCH);
        }
    }

    @Override
    public void onClickPoi(int position, PoiBean poiBean) {
        // Tapping a result row shows that place on the map. The row position is not used.
        if (mapFragment != null) {
            mapFragment.showPoi(poiBean);
        }
    }

    @Override
    public void onClickNavigation(PoiBean poiBean) {
        // Plans a route from the current location to the tapped place. No permission check is made
        // here.
        routeLine(MyApplication.currentLocation, poiBean);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (mapFragment != null) {
            // Opening the drawer re-applies the current map type, which brings the header controls
            // into line with the map.
            changeMapType(getMapType());
            // setAMapAngle reads llMore2 from the header, so the tilt follows the header's last
            // selection.
            setAMapAngle(llMore2.isSelected());
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Closing the drawer is the point at which check-box changes reach the map.
        initUiConfig();
        if (mapFragment != null) {
            mapFragment.applySettings();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with REQUEST_SEARCH. Any other result
        // is ignored.
        if (REQUEST_SEARCH == resultCode) {
            closeDrawer();
            onActivityResultBundle(requestCode, resultCode, data);
        }
    }

    /**
     * 定位、收藏、搜索返回
     */
    public void onActivityResultBundle(int requestCode, int resultCode, Intent data) {
        // Without extras nothing changes, including the result list.
        if (data != null && data.getExtras() != null) {
            ArrayList<PoiBean> poiBeans = data.getExtras().getParcelableArrayList("poiAll");
            // getInt returns 0 when no position is present, which selects the first row.
            int position = data.getExtras().getInt("position");
            // The places found are listed under the chosen one.
            viewBinding.listResult.setAdapter(poiBeans == null ? null : new SearchMainResultAdapter(this, poiBeans).setOnResultClickListener(this));
            viewBinding.listResult.setSelection(position);
            // A missing list leaves no adapter and hides the result list.
            viewBinding.listResult.setVisibility(poiBeans == null ? View.GONE : View.VISIBLE);
            if (mapFragment != null) {
                // The same result is also passed on to the fragment.
                mapFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // When canBack returns false, the press is dropped.
        if (!canBack()) return;
        // Each press closes one thing, in this order: the drawer, then the settings sheet, then
        // the place sheet. Exit is considered only after all three are closed.
        if (closeDrawer()) {
            return;
        } else if (bottomSheetSetting.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetSetting.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        } else if (bottomSheetPoi.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetPoi.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        } else if ((System.currentTimeMillis() - backTime) > 1500) {
            backTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

}
