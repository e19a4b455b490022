/*
 * Lets the user pick a place on an AMap map, either by panning, tapping a map POI or searching by
 * keyword. The MapView is driven by the fragment lifecycle, and the user's map settings are
 * re-read on load and on every resume. When a camera move finishes, a nearby search runs unless
 * suppressSearch was set by a programmatic move. Results come back through PoiSearchCallback:
 * setSearchResult stores them, and onShowData either fills the paged list ("search") or hands them
 * to the host ("change"). The host must be SelectPoiActivity, because onCreateView casts it.
 */
package com.qualera.ui.fragment;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.SuggestionCity;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.config.HomeCompanySetter;
import com.qualera.helper.PoiSearcher;
import com.qualera.config.AppSettings;
import com.qualera.base.BaseFragment;
import com.qualera.callback.PoiSearchCallback;
import com.qualera.databinding.FragmentPoiSelecteBinding;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.SelectPoiActivity;
import com.qualera.ui.adapter.PoiAdapter;
import com.qualera.utils.ViewUtils;
import com.qualera.view.LoadMoreListView;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.Objects;

public class MapSelectPoiFragment extends BaseFragment<FragmentPoiSelecteBinding>
        implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener, AMap.OnPOIClickListener, PoiSearchCallback, PoiAdapter.OnSelectPoiListener, LoadMoreListView.OnLoadMoreListener {
    /**
     * Taken from the MapView in initMap; onResume and onPause use it without a null check, so
     * initMap must have run before the fragment resumes.
     */
    private AMap map;
    /**
     * Stays null until initMyLocationStyle runs, on map load or on the first locate click;
     * onLocateClick uses this to choose between moving the camera and building the style.
     */
    private MyLocationStyle locationStyle;
    /**
     * Host cast once in onCreateView; onMapLoaded reads its currentPoi to open on a preselected
     * place.
     */
    private SelectPoiActivity selectActivity;
    private PoiSearcher poiSearcher;

    /**
     * While this or pendingLocate is set, the next valid fix is saved through HomeCompanySetter
     * and both flags are cleared; an invalid fix leaves them set so the following fix tries again.
     */
    private boolean locateOnFirstFix = true;
    private boolean pendingLocate = false;
    /**
     * One-shot flag, set just before a camera move the code starts itself, then consumed and reset
     * in onCameraChangeFinish, so that only user pans trigger searchAround.
     */
    private boolean suppressSearch = false;

    /**
     * 1-based keyword-search page: afterTextChanged resets it to 1, onLoadMore increments it, and
     * updateResults reads it to replace or append list rows.
     */
    private int page = 1;
    private PoiAdapter adapter;
    /**
     * Holds the latest list from setSearchResult until onShowData consumes it; keyword and nearby
     * searches share it.
     */
    private List<PoiBean> searchResult;

    public static MapSelectPoiFragment newInstance() {
        return new MapSelectPoiFragment();
    }

    /**
     * Returns this for chaining, e.g. newInstance().setSuppressSearch(true) makes the first
     * finished camera move skip the nearby search.
     */
    public MapSelectPoiFragment setSuppressSearch(boolean suppressSearch) {
        this.suppressSearch = suppressSearch;
        return this;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (binding.mapView != null) {
            binding.mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The MapView must get onCreate with the saved state before any map call; a host other
        // than SelectPoiActivity throws ClassCastException here.
        binding.mapView.onCreate(savedInstanceState);
        selectActivity = (SelectPoiActivity) requireActivity();
        return view;
    }

    @Override
    protected void initListeners() {
        initMap();
        binding.tvZoomIn.setOnClickListener(this);
        binding.tvZoomOut.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.tvSearch.setOnClickListener(this);
        binding.btnLocation.setOnClickListener(this);
        binding.imageCompass.setOnClickListener(this);
        binding.editSearch.setOnEditorActionListener(this);
        binding.editSearch.addTextChangedListener(this);
        binding.editSearch.setOnClickListener(this);
        binding.listResult.setOnLoadMoreListener(this);
        binding.listResult.setOnItemClickListener(this);
    }

    /**
     * The empty touch listener does nothing; the built-in my-location button is turned off because
     * btnLocation handles locating.
     */
    private void initMap() {
        map = binding.mapView.getMap();
        poiSearcher = new PoiSearcher(getActivity());
        map.setOnMapLoadedListener(this);
        map.setOnCameraChangeListener(this);
        map.setOnPOIClickListener(this);
        map.showIndoorMap(true);
        map.setOnMyLocationChangeListener(this);
        map.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
            }
        });
        map.getUiSettings().setMyLocationButtonEnabled(false);
    }

    private void doSearch() {
        // Uses the trimmed text, the city of the shared MyApplication.myLocation and the current
        // page; results return through this fragment's PoiSearchCallback methods.
        poiSearcher.searchByKeyword(binding.editSearch.getText().toString().trim(), MyApplication.myLocation.getCity(), page, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_poi_selecte;
    }

    @Override
    public void onResume() {
        // The MapView resumes first, then the location layer is re-enabled and its circle colours
        // and icon re-applied. Settings are read again so changes made while paused show up.
        binding.mapView.onResume();
        map.setMyLocationEnabled(true);
        if (locationStyle != null) {
            locationStyle.radiusFillColor(Color.argb(50, 0, 0, 180)); // 此处为设置定位图标的半径圆圈的背景色
            locationStyle.strokeColor(Color.argb(50, 0, 0, 255)); // 此处为半径圆圈的描边
            // 设置定位的图标
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));
            map.setMyLocationStyle(locationStyle);
        }
        applyMapSettings();
        super.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        // The location layer is switched off so fixes stop arriving while the fragment is paused.
        map.setMyLocationEnabled(false);
        super.onPause();
    }

    /**
     * 构造 定位蓝点图标 样式
     */
    public void initMyLocationStyle() {
        locationStyle = new MyLocationStyle();
        // Fixes arrive every 30000 ms (30 s); with this type the camera is not re-centred on each
        // fix, so centring is done explicitly through moveToPoi.
        locationStyle.interval(30000);
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker));
        map.setMyLocationStyle(locationStyle);
    }

    /**
     * 点击 定位
     */
    public void onLocateClick() {
        // The first click only builds the style, which starts fixes; pendingLocate makes the next
        // fix get saved. Later clicks move the camera to the cached shared location.
        pendingLocate = true;
        if (locationStyle != null) {
            moveToPoi(MyApplication.myLocation);
        } else {
            initMyLocationStyle();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onMapLoaded() {
        // Order matters: settings, default zoom 17, then the location style, and last the move to
        // the host's preselected place if there is one.
        applyMapSettings();
        zoomToDefault();
        // setup location
        initMyLocationStyle();

        if (selectActivity.currentPoi != null) {
            moveToPoi(selectActivity.currentPoi);
        }
    }

    private void applyMapSettings() {
        // 地图设置
        map.getUiSettings().setScaleControlsEnabled(AppSettings.isShowScaleControls());
        map.getUiSettings().setZoomGesturesEnabled(AppSettings.isZoomOn());
        map.getUiSettings().setTiltGesturesEnabled(AppSettings.isOverlookOn());
        map.getUiSettings().setRotateGesturesEnabled(AppSettings.isRotateOn());
        map.setTrafficEnabled(AppSettings.isTrafficOn());
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setIndoorSwitchEnabled(false);

        // A map style value of 2 gives the night map; any other value gives the normal map.
        if (AppSettings.getMapStyle() == 2) {
            map.setMapType(AMap.MAP_TYPE_NIGHT);
        } else {
            map.setMapType(AMap.MAP_TYPE_NORMAL);
        }

        // logo 的左边距与下边距
        map.getUiSettings().setLogoLeftMargin(ViewUtils.dp2px(getActivity(), 25.0F));
        map.getUiSettings().setLogoBottomMargin(ViewUtils.dp2px(getActivity(), -16.0F));

        // A fresh LayoutParams is built each time, so switching sides drops the old side's margin
        // instead of keeping both.
        FrameLayout.LayoutParams zoomParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 缩放按钮 是否靠右
        if (AppSettings.isZoomControlsRight()) {
            zoomParam.rightMargin = ViewUtils.dp2px(getActivity(), 10.0F);
            zoomParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else {
            zoomParam.leftMargin = ViewUtils.dp2px(getActivity(), 10.0F);
            zoomParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
        binding.layoutZoom.setLayoutParams(zoomParam);
    }

    // 默认缩放等级
    private void zoomToDefault() {
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_location:
                onLocateClick();
                break;
            case R.id.image_compass:
                // Only animates when the map is rotated; a bearing of 0 needs no reset.
                if (map.getCameraPosition().bearing != 0) {
                    map.animateCamera(CameraUpdateFactory.changeBearing(0));
                }
                break;

            case R.id.ivBack:
                ViewUtils.hideSoftInput(binding.editSearch, requireActivity());
                Objects.requireNonNull(getActivity()).finish();
                break;

            case R.id.editSearch:
                ViewUtils.showSoftInput(binding.editSearch, requireActivity());
                break;

            case R.id.tvSearch:
                doSearch();
                break;
            case R.id.tvZoomIn:
                // Guarded by the max zoom level, so at the limit nothing animates and
                // suppressSearch stays unset; zooming is kept from triggering a nearby search.
                if (map.getMaxZoomLevel() > map.getCameraPosition().zoom) {
                    suppressSearch = true;
                    map.animateCamera(CameraUpdateFactory.zoomIn());
                }
                break;

            case R.id.tvZoomOut:
                if (map.getMinZoomLevel() < map.getCameraPosition().zoom) {
                    suppressSearch = true;
                    map.animateCamera(CameraUpdateFactory.zoomOut());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location == null || binding.mapView == null) {
            return;
        }

        // The shared location is updated on every fix, even when no locate is pending.
        MyApplication.myLocation.setLongitude(location.getLongitude());
        MyApplication.myLocation.setLatitude(location.getLatitude());
        MyApplication.myLocation.setName("当前位置");

        if (locateOnFirstFix || pendingLocate) {
            // A coordinate of 0 or Double.MIN_VALUE counts as no fix: for example, latitude 0
            // shows the snackbar and keeps both flags set.
            if (location.getLatitude() == 0 || location.getLongitude() == 0
                    || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                onMessage("无法获取到位置信息，请连接网络后再试");
            } else {
                HomeCompanySetter.saveLatitude(location.getLatitude());
                HomeCompanySetter.saveLongitude(location.getLongitude());

                pendingLocate = false;
                locateOnFirstFix = false;
            }
        }
    }

    @Override
    public void setSearchResult(List<PoiBean> list) {
        this.searchResult = list;
    }

    @Override
    public void onShowData(String data) {
        // "search" fills this fragment's list; "change", from a nearby search, passes the list to
        // the host at index 0.
        if ("search".equals(data)) {
            // 列表数据
            updateResults(searchResult);
        } else if ("change".equals(data)) {
            // 搜索区域，回调数据
            ((SelectPoiActivity)getActivity()).setPoiList(0, searchResult);
        }
    }

    @Override
    public void setPoiEnd(PoiBean poiEndPoint) {

    }

    @Override
    public void setSuggestCityList(List<SuggestionCity> list) {
    }

    @Override
    public void onMessage(String msg) {
        // Any loading indicator is hidden first; the snackbar is anchored on the locate button.
        hideLoading();
        Snackbar.make(binding.btnLocation, msg, Snackbar.LENGTH_SHORT).show();
    }

    private void updateResults(List<PoiBean> result) {
        // An empty query clears the passed list itself, so suggestions arriving after the text was
        // deleted are dropped.
        if (binding.editSearch.getText().toString().isEmpty()) {
            result.clear(); // 清空联想搜索
        }

        // A page with fewer than 20 rows is treated as the last one: 20 rows allow load-more, 7
        // stop it.
        if (result.size() < 20) {
            binding.listResult.setCanLoad(false);
        } else {
            binding.listResult.setCanLoad(true);
        }

        // The first call creates the adapter whatever the page; after that page 1 replaces the
        // rows and scrolls to the top, and later pages append.
        if (adapter == null) {
            adapter = new PoiAdapter(getActivity(), result, true, null);
            adapter.setOnSelectPoiListener(this);
            binding.listResult.setAdapter(adapter);
        } else if (1 == page) {
            adapter.setData(result);
            adapter.notifyDataSetChanged();
            binding.listResult.setSelection(0);
        } else if (1 < page) {
            adapter.addData(result);
            adapter.notifyDataSetChanged();
        }

        if (adapter.getCount() > 0) {
            setResultVisible(true);
        } else {
            setResultVisible(false);
        }
    }

    /**
     * true shows the list and mask, hides the selection and detail layouts and asks the host to
     * hide its views; false does the reverse.
     */
    public void setResultVisible(boolean result) {
        // 列表可见，地址选择布局不可见
        binding.layoutPoiSelect.setVisibility(result ? View.GONE : View.VISIBLE);
        ((SelectPoiActivity) Objects.requireNonNull(getActivity())).showView(!result);
        // 列表与详细地址布局不可同时显示
        binding.layoutSearchResult.setVisibility(result ? View.VISIBLE : View.GONE);
        binding.layoutPoiDetail.setVisibility(result ? View.GONE : View.VISIBLE);
        binding.resultMask.setVisibility(result ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The compass hides only at bearing exactly 0; otherwise it rotates by 360 - bearing, e.g.
        // bearing 90 gives 270, to point against the map's turn.
        if (0f == cameraPosition.bearing) {
            binding.imageCompass.setVisibility(View.GONE);
        } else {
            if (binding.imageCompass.getVisibility() == View.GONE) {
                binding.imageCompass.setVisibility(View.VISIBLE);
            }
            binding.imageCompass.setRotation(360 - cameraPosition.bearing);
        }

        if (!suppressSearch) {
            // The nearby search always starts at page 1 around the camera target.
            poiSearcher.searchAround(cameraPosition.target.latitude, cameraPosition.target.longitude, 1, true, this);
        }
        // Reset whether or not it suppressed anything, so it covers only one finished move.
        suppressSearch = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text hides the list; each non-empty edit restarts the keyword search at
        // page 1.
        if (s.toString().length() == 0) {
            setResultVisible(false);
        } else {
            if (null != poiSearcher) {
                page = 1;
                doSearch();
            }
        }
    }

    /**
     * 收起输入法
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done or Enter only hides the keyboard and consumes the event; the search already ran on
        // the text change.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            ViewUtils.hideSoftInput(binding.editSearch, requireActivity());
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int v = parent.getId();
        if (R.id.list_result == v) {
            // Positions at or beyond the adapter count are skipped, but the keyboard is still
            // hidden.
            if (position < adapter.getCount()) {
                PoiBean item = adapter.getData().get(position);
                // Set before moving so the camera move to the chosen row does not replace its data
                // with a nearby search.
                suppressSearch = true;
                moveToPoi(item);
                setResultVisible(false);
            }

            ViewUtils.hideSoftInput(binding.editSearch, requireActivity());
        }
    }

    /**
     * A null place is ignored; otherwise the host shows the place layout before the camera
     * animates to its coordinates.
     */
    public void moveToPoi(PoiBean poi) {
        if (null != poi) {
            Log.e("moveMapCamera", poi.getName());
            ((SelectPoiActivity) requireActivity()).showPoiLayout(poi);
            map.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(poi.getLatitude(), poi.getLongitude())));
        }
    }

    @Override
    public void onLoadMore() {
        // Because page is now above 1, updateResults appends the returned rows.
        page++;
        doSearch();
    }

    @Override
    public void onDestroyView() {
        // Location is turned off and the MapView destroyed before super.onDestroyView runs.
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
        if (binding.mapView != null) {
            binding.mapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPOIClick(Poi poi) {
        // A tapped map POI is copied into a PoiBean with its name, id and coordinates, then moved
        // to without a nearby search.
        PoiBean bean = new PoiBean();
        bean.setName(poi.getName());
        bean.setUid(poi.getPoiId());
        bean.setLatitude(poi.getCoordinate().latitude);
        bean.setLongitude(poi.getCoordinate().longitude);
        suppressSearch = true;
        moveToPoi(bean);
    }
}
