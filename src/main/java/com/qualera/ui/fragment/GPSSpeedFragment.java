/*
 * Shows live position, altitude and speed from the AMap location client, with the speed also drawn
 * on a dial. initView checks whether GPS is on; if it is, onLocationReady calls startLocation, and
 * if not, a dialog offers to open the system location settings. When the settings screen returns,
 * onActivityResult checks again and either starts locating or shows the dialog again. Each update
 * reaches updateLocation through the listener field, which refreshes the labels and the running
 * maximum speed. The client is stopped in onPause, restarted in onResume and released in
 * onDestroy.
 */
package com.qualera.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentGpsSpeedBinding;
import com.qualera.utils.AppConfig;
import com.qualera.utils.LocationUtils;

import java.text.DecimalFormat;

public class GPSSpeedFragment extends BaseFragment<FragmentGpsSpeedBinding> {
    /**
     * Tags the settings launch so that onActivityResult can pick out its own result.
     */
    private final int requestCode = 2002;
    private static final String[] locationPermissions = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Holds the highest raw reported speed seen so far; it starts at 0, so the first positive
     * reading always sets it.
     */
    private double maxSpeed;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption = null;
    private boolean keepLocating = true;

    /**
     * Forwards every location callback to updateLocation.
     */
    private AMapLocationListener locationListener = location -> updateLocation(location);

    @Override
    protected void initView() {
        // Sets the speed dial's scale to 120 with an empty label before any data arrives.
        binding.speedView.setRange(120,"");
        checkGpsEnabled();
    }

    private void checkGpsEnabled() {
        if (!LocationUtils.isGpsEnabled(requireActivity())) {
            // The positive button opens the location settings, and the negative button runs a
            // handler with an empty body, so the dialog just closes and no location is started.
            showAlertDialog("", "您的GPS未打开，不能进行定位，请打开GPS",
                    (dialogInterface, i) -> openLocationSettings(dialogInterface, i),
                    (dialogInterface, i) -> dismissDialog(dialogInterface, i));
        } else {
            onLocationReady();
        }
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
    }

    private void openLocationSettings(DialogInterface dialogInterface, int i) {

        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /**
     * Each call builds a new client set to high-accuracy mode, one-second updates and sensor
     * assistance. Any exception is only printed, which leaves the screen without updates.
     */
    public void startLocation() {
        try {
            locationClient = new AMapLocationClient(requireActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(locationListener);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(1000);
            locationOption.setSensorEnable(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLocation(AMapLocation aMapLocation) {
        // A null location or a nonzero error code is ignored, so the labels keep their last
        // values.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            double altitude = aMapLocation.getAltitude();
            double speed = aMapLocation.getSpeed();

            DecimalFormat decimalFormat = new DecimalFormat("");

            binding.tvLatitude.setText(decimalFormat.format(latitude));
            binding.tvLongitude.setText(decimalFormat.format(longitude));
            binding.tvAltitude.setText(Math.round(altitude) + "");
            // The value from AppConfig.round(speed, 1) is shown as text and also scaled for the
            // dial; for example 8.3 gives 8.3 * 3600 / 1000 = 29.88.
            double round = AppConfig.round(speed, 1);
            binding.tvSpeed.setText("" + round);
            // The dashboard shows km/h, the reported speed is in m/s
            binding.speedView.setData((float) (round * 3600 / 1000));

            // The comparison uses the raw speed rather than the rounded one, but the label shows
            // the rounded maximum.
            if (speed > maxSpeed) {
                maxSpeed = speed;
                binding.tvMaxSpeed.setText("" + AppConfig.round(maxSpeed, 1));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client stays null until startLocation has run, so resuming before GPS is enabled
        // does nothing here.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes are passed over without action.
        if (requestCode == this.requestCode) {
            boolean isLocationEnabled = LocationUtils.isGpsEnabled(getActivity());
            if (isLocationEnabled) {
                onLocationReady();
            } else {
                // GPS is still off, so the check runs again and shows the prompt again; this
                // repeats for as long as the user leaves GPS off.
                checkGpsEnabled();
            }
        }
    }

    private void onLocationReady() {
        startLocation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gps_speed;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client's resources when the fragment is destroyed; a fragment that never
        // started locating has nothing to release.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }
}
