/*
 * Turns the device into a spirit level by listening to the orientation sensor while the fragment
 * is resumed. initView fetches the SensorManager, onResume registers the listener and onPause
 * removes it, so readings arrive only while the screen is in front. Each event feeds pitch and
 * negated roll to the level view and shows both as whole degrees.
 */
package com.qualera.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentGradienterBinding;

public class GradienterFragment extends BaseFragment<FragmentGradienterBinding> {
    private SensorManager sensorManager;

    /**
     * A single listener instance is used for both registering and unregistering, so unregistering
     * removes exactly what was registered.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            // Events from any other sensor type are skipped.
            if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
                // In orientation sensor data, index 1 is pitch and index 2 is roll, both in
                // degrees.
                float pitch = values[1];
                // Roll is inverted so the bubble moves to the raised side
                float roll = -values[2];
                binding.levelView.setTilt(roll, pitch);
                // Math.round turns the tilt into a whole number for display; for example -3.6 is
                // shown as "-4".
                binding.horzText.setText(Math.round(roll) + "");
                binding.vertText.setText(Math.round(pitch) + "");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void initSensorManager() {
        this.sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void initView() {
        initSensorManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSensor();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSensor();
    }

    private void registerSensor() {
        // The null check keeps registration from failing if onResume runs before initView has
        // fetched the manager.
        if (this.sensorManager != null) {
            Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // SENSOR_DELAY_GAME asks for a faster update rate than the UI delay that the magnetic
            // screen uses.
            this.sensorManager.registerListener(this.sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void unregisterSensor() {
        if (this.sensorManager != null) {
            // Unregistering without naming a sensor detaches the listener from every sensor it was
            // registered on.
            this.sensorManager.unregisterListener(this.sensorListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gradienter;
    }
}
