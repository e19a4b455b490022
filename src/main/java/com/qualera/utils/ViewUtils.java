/*
 * Static helpers built on Android system services. They check whether the active network is
 * connected Wi-Fi or mobile, convert dp to pixels, and show or hide the soft keyboard for a view
 * in an activity.
 */
package com.qualera.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ViewUtils {

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * Both public checks come through here. A missing ConnectivityManager or no active network
     * gives false instead of throwing. Only the single active network is compared with the
     * requested type, so while mobile is active the Wi-Fi check reads false.
     */
    private static boolean isConnected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.0 gives 20 px, and 0.3 dp at density 1.5
        // gives 0.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Hiding goes through the view's window token, so the view has to be attached to a window.
     */
    public static void hideSoftInput(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(EditText editText, Activity activity) {
        // Focus is requested before asking the input method, since the keyboard is shown for the
        // focused view.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
