/*
 * Launches the app through its package's launch intent and, for each screen reached, builds the
 * activity, saves a screenshot and prints its visible texts; a dialog that is still showing is
 * captured and printed as well. When the agree system property is true, it clicks the consent
 * dialog's btOpen button and follows the activity that click started. It asserts nothing: its
 * output is the PNG files and stdout.
 */
package com.qualera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way the launcher does and shows its first screen: a PNG in target/screens and
 * the texts on stdout. With -Dagree=true it taps "同意" and does the same for the screen that follows.
 * Run: mvn test -Dtest=StartApp [-Dagree=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.qualera");
        Activity launcher = show(launch, "1-launcher");
        // Boolean.getBoolean reads a system property, so only -Dagree=true takes this path; the
        // dialog clicked is the one the first screen left showing.
        if (Boolean.getBoolean("agree")) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btOpen).performClick();
            show(shadowOf(launcher).getNextStartedActivity(), "2-after-agree");
        }
    }

    @SuppressWarnings("unchecked")
    private Activity show(Intent intent, String name) throws Exception {
        // The intent names its target only by class name, so the class is loaded by reflection
        // before Robolectric can build it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.idle();
        System.out.println("== " + type.getSimpleName() + ": " + Screens.png(activity, name));
        System.out.print(Screens.texts(activity.getWindow().getDecorView()));
        // getLatestDialog can return a dialog from an earlier screen or null, so a dialog is
        // printed only when it exists and is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + Screens.png(dialog.getWindow().getDecorView(), name + "-dialog"));
            System.out.print(Screens.texts(dialog.getWindow().getDecorView()));
        }
        return activity;
    }
}
