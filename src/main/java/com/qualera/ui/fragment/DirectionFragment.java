/*
 * Drives a compass from the orientation sensor. initView fetches the SensorManager, onResume
 * registers the listener and onPause removes it, so readings arrive only while the fragment is in
 * the foreground. Each reading rotates the dial and updates the degree and direction labels.
 */
package com.qualera.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentDirectionBinding;

/**
 * Compass: the heading from the orientation sensor in degrees and as one of eight directions.
 */
public class DirectionFragment extends BaseFragment<FragmentDirectionBinding> {
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
    private SensorManager sensorManager;

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // values[0] is the azimuth in degrees, from 0 up to 360.
                float heading = event.values[0];
                // the dial turns against the heading so its needle keeps pointing north
                binding.ivCompass.setRotation(-heading);
                // The modulo folds a reading such as 359.6, which rounds to 360, back to 0°.
                binding.tvDegree.setText(Math.round(heading) % 360 + "°");
                // Each of the eight names covers 45° centred on its direction. For example, 100 /
                // 45 rounds to 2, giving 东, and 350 / 45 rounds to 8, which wraps to 0, giving 北.
                binding.tvDirection.setText(DIRECTIONS[Math.round(heading / 45f) % 8]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected void initView() {
        sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI sets an update rate meant for on-screen display.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_direction;
    }
}
