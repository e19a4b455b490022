/*
 * Checks the consent step of WelcomeActivity: the dialog it shows on start, what agreeing and
 * declining do, and that agreement is remembered across launches. consent is called right after
 * setupActivity, when the dialog must already be showing with the expected welcome text.
 */
package com.qualera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qualera.ui.activity.MainActivity;
import com.qualera.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Dialog consent(WelcomeActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("感谢您使用全景地图", ((TextView) dialog.findViewById(R.id.tvWelcome)).getText().toString());
        return dialog;
    }

    @Test
    public void agreeOpensTheMapAndIsRemembered() {
        WelcomeActivity first = Robolectric.setupActivity(WelcomeActivity.class);
        consent(first).findViewById(R.id.btOpen).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // The second launch gets no click, yet it still goes straight to MainActivity, which
        // proves the agreement was stored when btOpen was clicked on the first launch.
        WelcomeActivity second = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesTheApp() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        consent(activity).findViewById(R.id.btClose).performClick();
        assertTrue(activity.isFinishing());
        // Declining only finishes the activity and starts nothing else.
        assertFalse(shadowOf(activity).getNextStartedActivity() != null);
    }
}
