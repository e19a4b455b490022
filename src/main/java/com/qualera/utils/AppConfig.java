package com.qualera.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qualera.MyApplication;
import com.qualera.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's name and the configuration values in the manifest's meta-data.
 */
public class AppConfig {

    public static String getAppName() {
        return MyApplication.getContext().getString(R.string.app_name);
    }

    public static String getLogoText() {
        return getAppName();
    }

    /**
     * A meta-data value of the application, or "" when it is missing.
     */
    public static String getConfigValue(String key) {
        try {
            ApplicationInfo info = MyApplication.getContext().getPackageManager().getApplicationInfo(
                    MyApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Rounds half up to the given number of decimals: round(2.35, 1) is 2.4.
     */
    public static double round(Double value, int scale) {
        return new BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
