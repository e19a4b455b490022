/*
 * Helpers shared by the Robolectric tests: they drive the main looper, grant and feed locations,
 * tap views, gather visible texts and save screenshots. Every helper that changes state ends by
 * idling the looper, so its effects are visible to the next assertion. await alternates looper
 * runs with short sleeps, so results that worker threads post back get delivered. feedLocation and
 * tapOnScreen also move the looper's clock forward, and both later fixes and settling screens
 * depend on that.
 */
package com.qualera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Test helpers: run the main looper, feed a position, and write a screen to target/screens.
 */
public class Screens {

    /**
     * Runs the tasks already due on the main looper without moving its clock; callers use it after
     * any action whose effect is posted rather than done at once.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (work done on worker threads posts back).
     */
    public static void await(java.util.function.BooleanSupplier condition) {
        // Gives up after 200 rounds of about 10 ms each, roughly two seconds, without failing, so
        // callers must still assert the condition themselves; a condition already true costs
        // nothing but the final idle.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it, and the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
        // One last idle delivers anything posted back during the final sleep, or after the
        // condition turned true.
        idle();
    }

    /**
     * Grants both fine and coarse location to the application, so permission checks made before a
     * location request pass.
     */
    public static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Feeds a GPS fix through Android's LocationManager.
     */
    public static void feedLocation(double lat, double lng, float accuracy, double altitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        // Enables the GPS provider on every call, so a screen that checks for it before it listens
        // sees it on.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        location.setAltitude(altitude);
        // stamped as a device would, a minute after the last fix (earlier ones would be dropped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Wall-clock and elapsed-realtime stamps are read after the clock has moved, so each fix
        // is newer than the one before it.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadow.simulateLocation(location);
        idle();
    }

    /**
     * Taps the middle of the view through its window once the screen settles: whatever is on top gets it.
     */
    public static void tapOnScreen(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // sheets settle first
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates is sent to the root view, so whichever view
        // is topmost there gets the tap; for a view at 100,200 that is 50 wide and 40 high, the
        // tap lands at 125,220.
        tap(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Taps the view at x, y of its own. */
    public static void tap(View view, float x, float y) {
        // A down at time 0 and an up at 9 ms with no move in between reads as a click; x and y are
        // relative to the view that receives the event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * All texts shown under the view, one per line.
     */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the output has no blank lines; texts come depth-first in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /**
     * Draws the view into target/screens/NAME.png; needs GraphicsMode NATIVE for real pixels.
     */
    public static File png(View view, String name) throws IOException {
        // Width and height are raised to at least 1 because Bitmap.createBitmap rejects zero
        // sizes; a view not yet laid out therefore gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; the path is relative to the working directory of
        // the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Captures the activity's whole window by drawing its decor view rather than only its content.
     */
    public static File png(Activity activity, String name) throws IOException {
        return png(activity.getWindow().getDecorView(), name);
    }
}
