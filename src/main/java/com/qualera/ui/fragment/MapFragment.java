package com.qualera.ui.fragment;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.config.FavoritePoiManager;
import com.qualera.databinding.FragmentMapBinding;
import com.qualera.model.PoiBean;

public class MapFragment extends BaseFragment<FragmentMapBinding> {
    public FragmentMapBinding viewBinding;
    private FavoritePoiManager favoriteHelper;
    private PoiBean currentPoi;

    public static MapFragment newInstance() {
        return new MapFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView() {
        viewBinding = binding;
    }

    public FavoritePoiManager getFavoriteHelper() {
        if (favoriteHelper == null) {
            favoriteHelper = new FavoritePoiManager(requireContext());
        }
        return favoriteHelper;
    }

    public void refreshFavorites() {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public boolean isTrafficEnabled() {
        return false;
    }

    public void showPoi(PoiBean poi) {
        currentPoi = poi;
    }

    public PoiBean getCurrentPoi() {
        return currentPoi;
    }

    public void requestLocationPermission() {
    }

    public void setTilt(float tilt) {
    }

    public int getMapType() {
        return 1;
    }

    public void setMapType(int type) {
    }

    public void applySettings() {
    }
}
