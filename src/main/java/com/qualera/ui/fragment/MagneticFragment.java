/*
 * Shows magnetic field readings while the fragment is resumed: the three axis values, the overall
 * strength on a dial and a rotating pointer, and the session's highest and lowest strength. The
 * SensorManager is fetched in onCreate, the listener is registered in onResume and removed in
 * onPause. Each event updates the views and then updateMax and updateMin, which share the two
 * tracking fields for the life of the fragment.
 */
package com.qualera.ui.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.qualera.R;
import com.qualera.base.BaseFragment;
import com.qualera.databinding.FragmentMagneticBinding;
import com.qualera.utils.AppConfig;

public class MagneticFragment extends BaseFragment<FragmentMagneticBinding> {
    /**
     * Both extremes start at 0; the minimum treats 0 as "no reading yet".
     */
    private double maxMagnitude = 0.0D;
    private double minMagnitude = 0.0D;
    private SensorManager sensorManager;

    private final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                double xComponent = event.values[SensorManager.DATA_X];
                double yComponent = event.values[SensorManager.DATA_Y];
                double zComponent = event.values[SensorManager.DATA_Z];


                // Math.round gives a long, and the cast to double makes the text end in ".0"; for
                // example 23.6 is shown as "24.0".
                binding.tvX.setText((double) Math.round(xComponent) + "");
                binding.tvY.setText((double) Math.round(yComponent) + "");
                binding.tvZ.setText((double) Math.round(zComponent) + "");
                // The strength is the length of the field vector; for example x=30, y=40, z=0
                // gives sqrt(900+1600+0) = 50.
                double magneticFieldMagnitude = Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
                binding.magneticView.setData(Math.round(magneticFieldMagnitude));
                // The pointer angle is the rounded strength minus 90 degrees; for example a
                // strength of 50 turns it to -40.
                binding.ivPointer.setRotation(Math.round(magneticFieldMagnitude) - 90L);

                updateMax(magneticFieldMagnitude);
                updateMin(magneticFieldMagnitude);
                binding.tvStatus.setText("");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity works here because the fragment is attached before onCreate runs.
        initSensorManager();
    }

    @Override
    public void initView() {
        // Sets the dial's scale to 500 with an empty label.
        this.binding.magneticView.setRange(500, "");
    }

    private void initSensorManager() {
        this.sensorManager = (SensorManager) requireActivity().getSystemService(Context.SENSOR_SERVICE);
    }

    private void updateMax(double magneticFieldMagnitude) {
        // Only a strictly larger value replaces the maximum, so a repeat of the same value leaves
        // the label alone.
        if (magneticFieldMagnitude > this.maxMagnitude) {
            this.maxMagnitude = magneticFieldMagnitude;
            this.binding.tvMax.setText("" + AppConfig.round(this.maxMagnitude, 2));
        }
    }

    private void updateMin(double magneticFieldMagnitude) {
        // 0 means no reading has been recorded yet
        if (this.minMagnitude == 0.0D || this.minMagnitude > magneticFieldMagnitude) {
            this.minMagnitude = magneticFieldMagnitude;
            this.binding.tvMin.setText("" + AppConfig.round(this.minMagnitude, 2));
        }
    }

    private void registerSensor() {
        if (this.sensorManager != null) {
            Sensor sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // SENSOR_DELAY_UI asks for a slower rate, suited to updating labels rather than to
            // fast motion.
            this.sensorManager.registerListener(this.sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensor() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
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

    @Override
    public int getLayoutId() {
        return R.layout.fragment_magnetic;
    }

}
