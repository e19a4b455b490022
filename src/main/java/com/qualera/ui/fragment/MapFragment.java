package com.qualera.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.SuggestionCity;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.callback.PoiSearchCallback;
import com.qualera.config.AppSettings;
import com.qualera.config.FavoritePoiManager;
import com.qualera.databinding.FragmentMapBinding;
import com.qualera.helper.PoiSearcher;
import com.qualera.model.PoiBean;
import com.qualera.ui.activity.ContainerActivity;
import com.qualera.ui.activity.MainActivity;
import com.qualera.ui.activity.PanoramaListActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * The home map: my location, the POI of MainActivity's sheet, favourite markers, the screen's buttons.
 */
public class MapFragment extends BaseFragment<FragmentMapBinding> implements View.OnClickListener,
        AMap.OnMapLoadedListener, AMap.OnPOIClickListener, AMap.OnMapClickListener, AMapLocationListener, PoiSearchCallback {
    public FragmentMapBinding viewBinding;
    private AMap map;
    private AMapLocationClient locationClient;
    private FavoritePoiManager favoriteHelper;
    private PoiBean currentPoi;
    private PoiBean tappedPoi;
    private Marker poiMarker;
    private final List<Marker> favoriteMarkers = new ArrayList<>();
    private boolean located;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        binding.mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    protected void initView() {
        viewBinding = binding;
        map = binding.mapView.getMap();
        map.setOnMapLoadedListener(this);
        map.setOnPOIClickListener(this);
        map.setOnMapClickListener(this);
        map.moveCamera(CameraUpdateFactory.zoomTo(15));
        for (View v : new View[]{binding.tvSearch, binding.tvTraffic, binding.ivLocation, binding.tvPanorama,
                binding.tvWorld, binding.tvRouteLine, binding.tvFound, binding.tvMine}) {
            v.setOnClickListener(this);
        }
    }

    private MainActivity main() {
        return (MainActivity) requireActivity();
    }

    @Override
    public void onMapLoaded() {
        requestLocationPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapView.onResume();
        applySettings();
        refreshFavorites();
        if (currentPoi != null) { // the sheet's 收藏 follows a star set elsewhere
            main().showPoiLayout(currentPoi);
        }
        if (locationClient != null) {
            map.setMyLocationEnabled(true);
            locationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        if (locationClient != null) {
            map.setMyLocationEnabled(false);
            locationClient.stopLocation();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        binding.mapView.onDestroy();
        super.onDestroyView();
    }

    public void requestLocationPermission() {
        new RxPermissions(requireActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        startLocation();
                    } else {
                        onMessage("未获得定位权限，无法定位");
                    }
                });
    }

    private void startLocation() {
        if (locationClient != null) {
            return;
        }
        // The map only draws my location; the camera moves to the first fix below.
        map.setMyLocationStyle(new MyLocationStyle().myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW));
        map.setMyLocationEnabled(true);
        try {
            locationClient = new AMapLocationClient(requireContext());
            locationClient.setLocationListener(this);
            locationClient.startLocation();
        } catch (Exception e) {
            onMessage(e.getMessage());
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() != 0) {
            return;
        }
        PoiBean poi = MyApplication.updateCurrentLocation(location);
        if (!located) {
            located = true;
            map.moveCamera(CameraUpdateFactory.changeLatLng(latLng(poi)));
            main().firstLocationComplete();
        }
    }

    private static LatLng latLng(PoiBean poi) {
        return new LatLng(poi.getLatitude(), poi.getLongitude());
    }

    public FavoritePoiManager getFavoriteHelper() {
        if (favoriteHelper == null) {
            favoriteHelper = new FavoritePoiManager(requireContext());
        }
        return favoriteHelper;
    }

    public void refreshFavorites() {
        for (Marker marker : favoriteMarkers) {
            marker.remove();
        }
        favoriteMarkers.clear();
        for (PoiBean poi : getFavoriteHelper().getFavorites()) {
            favoriteMarkers.add(map.addMarker(new MarkerOptions().position(latLng(poi)).title(poi.getName())));
        }
    }

    /** Marks the POI, moves the camera to it and opens the host's POI sheet; null asks for location. */
    public void showPoi(PoiBean poi) {
        if (poi == null) {
            requestLocationPermission();
            return;
        }
        currentPoi = poi;
        if (poiMarker != null) {
            poiMarker.remove();
        }
        poiMarker = map.addMarker(new MarkerOptions().position(latLng(poi)));
        map.animateCamera(CameraUpdateFactory.changeLatLng(latLng(poi)));
        main().showPoiLayout(poi);
    }

    /** The POI last shown, or my location when none is. */
    public PoiBean getCurrentPoi() {
        return currentPoi != null ? currentPoi : MyApplication.currentLocation;
    }

    @Override
    public void onPOIClick(Poi poi) {
        tappedPoi = new PoiBean();
        tappedPoi.setUid(poi.getPoiId());
        tappedPoi.setName(poi.getName());
        tappedPoi.setLatitude(poi.getCoordinate().latitude);
        tappedPoi.setLongitude(poi.getCoordinate().longitude);
        // The map's POI has no address: it comes from a search for the name.
        new PoiSearcher(requireContext()).searchByKeyword(poi.getName(), null, 1, this);
    }

    @Override
    public void setSearchResult(List<PoiBean> list) {
        for (PoiBean found : list) {
            if (found.getUid().equals(tappedPoi.getUid())) {
                tappedPoi.setAddress(found.getAddress());
            }
        }
    }

    @Override
    public void onShowData(String type) {
        showPoi(tappedPoi);
    }

    @Override
    public void setPoiEnd(PoiBean poiEndPoint) {
    }

    @Override
    public void setSuggestCityList(List<SuggestionCity> list) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        currentPoi = null;
        if (poiMarker != null) {
            poiMarker.remove();
            poiMarker = null;
        }
        main().showPoiLayout(null);
    }

    public void setTrafficEnabled(boolean enabled) {
        map.setTrafficEnabled(enabled);
        binding.tvTraffic.setSelected(enabled);
    }

    public boolean isTrafficEnabled() {
        return map.isTrafficEnabled();
    }

    public void setTilt(float tilt) {
        map.moveCamera(CameraUpdateFactory.changeTilt(tilt));
    }

    /** 1 normal, 2 satellite, 3 night; before the map exists, the saved choice. */
    public int getMapType() {
        return map == null ? savedMapType() : map.getMapType();
    }

    public void setMapType(int type) {
        map.setMapType(type);
    }

    private static int savedMapType() {
        return AppSettings.isSatellite() ? AMap.MAP_TYPE_SATELLITE
                : AppSettings.getMapStyle() == 2 ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL;
    }

    public void applySettings() {
        UiSettings ui = map.getUiSettings();
        setTrafficEnabled(AppSettings.isTrafficOn());
        ui.setZoomControlsEnabled(AppSettings.isZoomOn());
        ui.setRotateGesturesEnabled(AppSettings.isRotateOn());
        ui.setTiltGesturesEnabled(AppSettings.isOverlookOn());
        ui.setScaleControlsEnabled(AppSettings.isShowScaleControls());
        map.setMapType(savedMapType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra("poi")) {
            showPoi(data.getParcelableExtra("poi"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSearch) {
            main().searchClick();
        } else if (id == R.id.tvTraffic) {
            main().changeTraffic(null);
        } else if (id == R.id.ivLocation) {
            main().changeAngle();
        } else if (id == R.id.tvRouteLine) {
            if (currentPoi == null) {
                main().routeLine();
            } else {
                int dis = MyApplication.currentLocation == null ? 0
                        : (int) AMapUtils.calculateLineDistance(latLng(MyApplication.currentLocation), latLng(currentPoi));
                main().routeNavigation(currentPoi, dis);
            }
        } else if (id == R.id.tvPanorama || id == R.id.tvWorld) {
            PanoramaListActivity.startIntent(requireActivity(), id == R.id.tvWorld);
        } else if (id == R.id.tvMine) {
            openContainer(MineFragment.class, "我的");
        } else if (id == R.id.tvFound) {
            openContainer(FoundFragment.class, "发现");
        }
    }

    /** For a result: a place picked there (code 999) comes back to the map. */
    private void openContainer(Class<? extends Fragment> fragment, String title) {
        requireActivity().startActivityForResult(ContainerActivity.intent(requireActivity(), fragment, title),
                MainActivity.REQUEST_SEARCH);
    }
}
