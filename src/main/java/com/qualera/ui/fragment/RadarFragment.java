package com.qualera.ui.fragment;

import com.amap.api.location.AMapLocationClient;
import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentRadarBinding;

/**
 * My position on the radar: the map screen's last fix first, then the fixes of a location client.
 */
public class RadarFragment extends BaseFragment<FragmentRadarBinding> {
    private AMapLocationClient locationClient;

    @Override
    protected void initView() {
        if (MyApplication.currentLocation != null) {
            showLocation(MyApplication.currentLocation.getLatitude(), MyApplication.currentLocation.getLongitude(),
                    MyApplication.currentLocation.getAccuracy());
        }
        try {
            locationClient = new AMapLocationClient(requireActivity());
            locationClient.setLocationListener(location -> {
                if (location.getErrorCode() == 0) {
                    showLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocation(double latitude, double longitude, float accuracy) {
        binding.radarView.setLocation(latitude, longitude, accuracy);
        binding.tvLocation.setText(String.format("纬度：%.6f\n经度：%.6f\n精度：%.0f米", latitude, longitude, accuracy));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_radar;
    }
}
