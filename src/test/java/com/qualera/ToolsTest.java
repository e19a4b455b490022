/*
 * Tests the tool screens by feeding them simulated GPS fixes and sensor events through
 * Robolectric's shadow managers and reading the texts and gauge values they show. setUp grants
 * location and registers a magnetic and an orientation sensor before any screen opens, so screens
 * find both when they register listeners. A tool screen is opened by clicking its entry on
 * ToolActivity and building the activity that click started; screen then holds that activity for
 * text and gauge.
 */
package com.qualera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.TextView;

import com.qualera.ui.activity.CompassActivity;
import com.qualera.ui.activity.LevelActivity;
import com.qualera.ui.activity.ToolActivity;
import com.qualera.view.DashboardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

/** ToolActivity's GPS speed, magnetic field and radar; LevelActivity; CompassActivity. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Both sensors are added to the sensor manager in setUp; the screens look them up by these
     * types.
     */
    private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    private Activity screen;

    @Before
    public void setUp() {
        MyApplication.agreePrivacy(app);
        Screens.grantLocation();
        shadowOf(sensorManager).addSensor(magnetic);
        shadowOf(sensorManager).addSensor(orientation);
    }

    private void openTool(int entry) throws Exception {
        ToolActivity tools = Robolectric.setupActivity(ToolActivity.class);
        tools.findViewById(entry).performClick();
        Intent intent = shadowOf(tools).getNextStartedActivity();
        // Builds the started activity with its own intent and keeps it in screen, which text and
        // gauge read.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A GPS fix a second after the last one (GPS speed asks for one a second). */
    private void fix(double lat, double lng, float speed) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Every fix reports altitude 43.6 and accuracy 8, which the screens show as 44 and 8米.
        location.setAltitude(43.6);
        location.setAccuracy(8);
        location.setSpeed(speed);
        // Only elapsed realtime is stamped, read after the clock has moved by a second.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        Screens.idle();
    }

    private void send(Sensor sensor, float... values) {
        // Hands the event straight to each listener registered for the sensor, so texts can be
        // read right after.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private float gauge(int id) throws Exception {
        // DashboardView keeps its shown value in a private field named value, read here by
        // reflection; renaming that field breaks these tests.
        java.lang.reflect.Field value = DashboardView.class.getDeclaredField("value");
        value.setAccessible(true);
        return value.getFloat(screen.findViewById(id));
    }

    @Test
    public void gpsSpeedAsksForGpsThenShowsFixesInKmhAndMaxSpeed() throws Exception {
        // With GPS off, the screen asks in an alert for location settings to be opened.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openTool(R.id.tvGpsSpeed);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的GPS未打开，不能进行定位，请打开GPS", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // The positive button starts location settings for a result; returning from there with GPS
        // on lets the fixes below reach the screen.
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_OK, null);
        fix(39.9087, 116.3975, 10f);
        assertEquals("39.9087", text(R.id.tvLatitude));
        assertEquals("116.3975", text(R.id.tvLongitude));
        // Altitude 43.6 is shown rounded to 44; speed is shown in m/s as given, while the gauge
        // shows km/h: 10 × 3.6 = 36.
        assertEquals("44", text(R.id.tvAltitude));
        assertEquals("10.0", text(R.id.tvSpeed));
        assertEquals(36f, gauge(R.id.speedView), 0.01f);

        fix(39.91, 116.4, 5f);
        assertEquals("5.0", text(R.id.tvSpeed));
        // 5 m/s gives 18 on the gauge, and the maximum still shows the earlier 10.0.
        assertEquals(18f, gauge(R.id.speedView), 0.01f);
        assertEquals("10.0", text(R.id.tvMaxSpeed));
    }

    @Test
    public void magneticReadingsFillAxesGaugePointerMaxAndMin() throws Exception {
        openTool(R.id.tvMagnetic);
        // The three readings have magnitudes 50, 120 and about 17.55 (the root of 10.4² + 10² +
        // 10²). The axes show the last reading with each value rounded to a whole number, so 10.4
        // becomes 10.0. The gauge shows that magnitude rounded to 18, the pointer turns 18 − 90 =
        // −72°, and max and min cover all three readings.
        send(magnetic, 30, 40, 0);
        send(magnetic, 0, 0, 120);
        send(magnetic, 10.4f, -10, 10);
        assertEquals("10.0 -10.0 10.0", text(R.id.tvX) + " " + text(R.id.tvY) + " " + text(R.id.tvZ));
        assertEquals(18f, gauge(R.id.magneticView), 0f);
        assertEquals(18 - 90, screen.findViewById(R.id.ivPointer).getRotation(), 0f);
        assertEquals("120.0", text(R.id.tvMax));
        assertEquals("17.55", text(R.id.tvMin));
    }

    @Test
    public void radarShowsMyPosition() throws Exception {
        openTool(R.id.tvRadar);
        fix(22.5431, 114.0579, 0);
        // Latitude and longitude are shown to six decimals, and accuracy 8 as a whole number of
        // metres.
        assertEquals("纬度：22.543100\n经度：114.057900\n精度：8米", text(R.id.tvLocation));
    }

    @Test
    public void levelShowsTheTilt() {
        screen = Robolectric.setupActivity(LevelActivity.class);
        // Orientation values are azimuth, pitch and roll; pitch 12.4 shows as 12 and roll −7.6 as
        // 8.
        send(orientation, 0, 12.4f, -7.6f);
        // roll is mirrored so the bubble goes to the raised side; both angles rounded
        assertEquals("8", text(R.id.horzText));
        assertEquals("12", text(R.id.vertText));
    }

    @Test
    public void compassHeadingAndItsNameByEighths() {
        screen = Robolectric.setupActivity(CompassActivity.class);
        // The name changes every 45°, with boundaries halfway between names: 22.4 is still north
        // and 22.5 northeast, while 337.5 and 359.7 are north again.
        float[] headings = {22.4f, 22.5f, 90, 135, 180, 225, 270, 315, 337.5f, 359.7f};
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北", "北", "北"};
        for (int i = 0; i < headings.length; i++) {
            send(orientation, headings[i], 0, 0);
            assertEquals(headings[i] + "°", names[i], text(R.id.tvDirection));
        }
        // After the last heading, 359.7, the degree text reads 0°, while the compass image turns
        // by the raw heading negated, −359.7°.
        assertEquals("0°", text(R.id.tvDegree));
        assertEquals(-359.7f, screen.findViewById(R.id.ivCompass).getRotation(), 0.01f);
    }
}
