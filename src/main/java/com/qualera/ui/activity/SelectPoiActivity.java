/*
 * Shows a map for picking a place, with a bottom sheet for the chosen place and a list of search
 * results. It opens either with a POI, which swaps the search bar for a title bar and turns on the
 * map fragment's search suppression, or with a type that makes the save button store the place as
 * home (2) or company (3). The public methods setPoiList, showPoiLayout and setSearchResultAdapter
 * take places in and update currentPoi and mPoi. The confirm menu returns the place under "poi",
 * while the save actions store it through HomeCompanySetter and return RESULT_OK.
 */
package com.qualera.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.config.FavoritePoiManager;
import com.qualera.config.HomeCompanySetter;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivitySelectPoiBinding;
import com.qualera.model.NavigationType;
import com.qualera.model.PoiBean;
import com.qualera.ui.dialog.ConfirmDialog;
import com.qualera.ui.adapter.SelectHomeCompanyAdapter;
import com.qualera.ui.fragment.MapSelectPoiFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.viewstreetvr.net.net.CacheUtils;
import com.viewstreetvr.net.net.constants.FeatureEnum;

import java.util.List;

public class SelectPoiActivity extends BaseActivity<ActivitySelectPoiBinding> implements
    View.OnClickListener, SelectHomeCompanyAdapter.OnSelectPoiListener {

    private MapSelectPoiFragment mAmapFragment;
    private BottomSheetBehavior bottomSheetPoi;
    public SelectHomeCompanyAdapter searchResultAdapter;
    /**
     * currentPoi starts as the POI passed in, and route, navigation and the save button act on it.
     * mPoi is set only in showPoiLayout and is what the confirm menu returns, so it stays null
     * until a place is shown.
     */
    public PoiBean currentPoi;
    private PoiBean mPoi;
    private LinearLayoutManager linearLayoutManager;
    private FavoritePoiManager favoriteConfig;
    //处理标志：2：设为家；3：设为公司
    private int type = 2;

    public static void startIntent(Activity activity, PoiBean poi) {
        Intent intent = new Intent(activity, SelectPoiActivity.class);
        intent.putExtra("poiBean", poi);
        activity.startActivityForResult(intent, MainActivity.REQUEST_SEARCH);
    }

    /**
     * type should be 2 or 3; with any other value the save actions store nothing.
     */
    public static void startIntent(Activity activity, int type) {
        Intent intent = new Intent(activity, SelectPoiActivity.class);
        intent.putExtra("selectType", type);
        activity.startActivityForResult(intent, MainActivity.REQUEST_SEARCH);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    protected void initView() {
        if (getExtras() != null) {
            // Without selectType (opened with a POI) the type stays 2: set as home.
            type = getExtras().getInt("selectType", 2);
            currentPoi = getExtras().getParcelable("poiBean");
        }
        // The sheet starts hidden and opens only when a place is shown.
        bottomSheetPoi = BottomSheetBehavior.from(viewBinding.poiSheetLayout);
        bottomSheetPoi.setState(BottomSheetBehavior.STATE_HIDDEN);
        viewBinding.tvRoute.setOnClickListener(this);
        viewBinding.tvNavigation.setOnClickListener(this);
        viewBinding.tvSettingHome.setOnClickListener(this);
        viewBinding.tvSettingHome.setText(type == 2 ? "设为家" : "设为公司");
        initRecyclerView();
        mAmapFragment = MapSelectPoiFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.lay_content, mAmapFragment).commitAllowingStateLoss();
        viewBinding.searchBar.setVisibility(currentPoi == null ? View.VISIBLE : View.GONE);
        viewBinding.poiTitleBar.setVisibility(currentPoi == null ? View.GONE : View.VISIBLE);
        if (currentPoi != null) {
            mAmapFragment.setSuppressSearch(true);
        }
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        viewBinding.recyclerView.setLayoutManager(linearLayoutManager);
        viewBinding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showAd(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
            return true;
        }
        // Returns mPoi, which may still be null, and uses REQUEST_SEARCH as the result code, not
        // RESULT_OK, so the caller has to check for that code.
        if (R.id.action_ok == id) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("poi", mPoi);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(MainActivity.REQUEST_SEARCH, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * selected must be a valid index into poiList. A null or empty list changes nothing; otherwise
     * the chosen place fills the sheet and the list scrolls to it.
     */
    public void setPoiList(int selected, List<PoiBean> poiList) {
        if (poiList == null || poiList.isEmpty()) return;
        PoiBean poi = poiList.get(selected);
        showPoiLayout(poi);
        setSearchResultAdapter(selected, poiList);
    }

    /**
     * Fills the sheet for poi and stores it as both currentPoi and mPoi. Both click listeners
     * below are rebound on every call, so they act on the poi from the latest call.
     */
    public void showPoiLayout(PoiBean poi) {
        if (poi != null) {
            Log.e("showPoiLayout", poi.getName());
            currentPoi = poi;
            mPoi = poi;
            bottomSheetPoi.setState(BottomSheetBehavior.STATE_EXPANDED);
            // The favorite store is created lazily, here or in addFavorite, whichever runs first.
            if (favoriteConfig == null) {
                favoriteConfig = new FavoritePoiManager(this);
            }
            boolean isFavorite = favoriteConfig.isFavorite(poi);
            viewBinding.ivFavorite.setImageResource(isFavorite ? R.mipmap.ic_main_favorite_s : R.mipmap.ic_main_favorite);

            viewBinding.tvName.setText(poi.getName());
            viewBinding.tvAddress.setText(poi.getAddress());
            viewBinding.tvDistance.setVisibility(View.VISIBLE);
            // Without a current location the distance stays 0. Neither branch below then runs, and
            // no distance text shows.
            viewBinding.tvDistance.setText("");
            int distance = 0;
            if (MyApplication.currentLocation != null) {
                LatLng latLng = new LatLng(MyApplication.currentLocation.getLatitude(), MyApplication.currentLocation.getLongitude());
                distance = (int) AMapUtils.calculateLineDistance(latLng, new LatLng(poi.getLatitude(), poi.getLongitude()));
            }
            // Under a kilometre the distance shows in metres; from 1000 up, integer division
            // truncates. So 850 shows as 850米 and 2500 as 2公里.
            if (distance < 1000 && distance > 0) {
                viewBinding.tvDistance.setText(distance + "米");
            } else if (distance >= 1000) {
                viewBinding.tvDistance.setText((distance / 1000) + "公里");
            }
            // The current-location entry replaces the distance with accuracy and altitude. With
            // accuracy 12.7 and altitude 0, only the accuracy part shows, as 12 after the int
            // cast.
            if ("当前位置".equals(poi.getName())) {//精度
                String data = "";
                if (poi.getAccuracy() > 0) {
                    data = data + "精度" + (int) poi.getAccuracy() + "米以内";
                }
                if (poi.getAltitude() != 0) {
                    data = data + "  " + "海拔" + (int) poi.getAltitude() + "米";
                }
                viewBinding.tvDistance.setText(data);
                viewBinding.tvDistance.setVisibility(View.VISIBLE);
            }
        }
        viewBinding.tvStreetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                    showVipDialog();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("poi", poi);
                openActivity(PanoramaActivity.class, bundle, false);
            }
        });

        viewBinding.ivFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFavorite(poi);
            }
        });
    }

    /**
     * isFavorite is read once before the dialog opens, so confirming adds or removes based on the
     * state at that moment.
     */
    private void addFavorite(final PoiBean poi) {
        if (poi == null) {
            return;
        }
        if (favoriteConfig == null) {
            favoriteConfig = new FavoritePoiManager(this);
        }
        final boolean isFavorite = favoriteConfig.isFavorite(poi);
        new ConfirmDialog(this)
            .setMessage(isFavorite ? "是否取消收藏此位置？" : "是否确定收藏此位置？")
            .setIcon(R.mipmap.dialog_favorite)
            .setConfirmText("是").setCancelText("否").setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                int favoriteId = 0;
                boolean isDelete = false;
                if (!isFavorite) {
                    favoriteId = favoriteConfig.addFavorite(poi);
                } else {
                    isDelete = favoriteConfig.removeFavorite(poi);
                }
                // Success means an id above 0 from addFavorite or true from removeFavorite, and it
                // flips the icon to the opposite of the earlier state. Any other outcome shows the
                // same failure text for both add and remove.
                if (favoriteId > 0 || isDelete) {
                    viewBinding.ivFavorite.setImageResource(isFavorite ? R.mipmap.ic_main_favorite : R.mipmap.ic_main_favorite_s);
                    onMessage(isFavorite ? "取消成功" : "收藏成功");
                } else {
                    onMessage("收藏失败，请尝试修改名称");
                }
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * The adapter is built once with the type and this activity as its listener; later calls only
     * swap its data. The selected row scrolls to the top, the panels show, and the fragment's own
     * result list is hidden.
     */
    public void setSearchResultAdapter(int selected, List<PoiBean> poiList) {
        if (searchResultAdapter == null) {
            searchResultAdapter = new SelectHomeCompanyAdapter(this, poiList, MyApplication.currentLocation);
            searchResultAdapter.setType(type);
            searchResultAdapter.setOnSelectSearchResultListener(this);
            viewBinding.recyclerView.setAdapter(searchResultAdapter);
        } else {
            searchResultAdapter.setData(poiList);
            searchResultAdapter.notifyDataSetChanged();
        }
        linearLayoutManager.scrollToPositionWithOffset(selected, 0);
        showView(true);
        if (mAmapFragment != null) {
            mAmapFragment.setResultVisible(false);
        }
    }

    /**
     * The result list shows only when flag is set and the adapter has rows; the bottom layout and
     * the sheet follow flag alone.
     */
    public void showView(boolean flag) {
        if (flag && searchResultAdapter != null && searchResultAdapter.getItemCount() > 0) {
            viewBinding.searchResultLayout.setVisibility(View.VISIBLE);
        } else {
            viewBinding.searchResultLayout.setVisibility(View.GONE);
        }
        viewBinding.bottomLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        bottomSheetPoi.setState(flag ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void onClickPoi(int selected, PoiBean poi) {
        // Search suppression is turned on before the map moves to the tapped place.
        if (mAmapFragment != null) {
            mAmapFragment.setSuppressSearch(true);
            mAmapFragment.moveToPoi(poi);
        }
    }

    @Override
    public void onClickNavigation(PoiBean poi) {
        if (type == 3) {
            HomeCompanySetter.saveCompany(poi);
        } else if (type == 2) {
            HomeCompanySetter.saveHome(poi);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tvRoute == id) {
            // Route planning skips the paid check, which navigation below applies. Both start from
            // MyApplication.currentLocation, which can be null.
            RouteActivity.startIntent(this, MyApplication.currentLocation, currentPoi, NavigationType.DRIVE);
        } else if (R.id.tvNavigation == id) {
            if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
            startNavigation(MyApplication.currentLocation, currentPoi);
        } else if (R.id.tvSettingHome == id) {
            // Saves currentPoi, which is the POI passed in or the last place shown.
            if (type == 3) {
                HomeCompanySetter.saveCompany(currentPoi);
            } else if (type == 2) {
                HomeCompanySetter.saveHome(currentPoi);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_select_poi;
    }
}
