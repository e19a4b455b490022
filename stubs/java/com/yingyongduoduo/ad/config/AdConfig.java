// Stand-in for the ad SDK: fixed defaults (logo shown, navigation button ids unchanged).
package com.yingyongduoduo.ad.config;

public class AdConfig {

    public static int getNaviButtonId(int defaultId) {
        return defaultId;
    }

    public static int getFootNaviButtonId(int defaultId) {
        return defaultId;
    }

    public static boolean isShowLogo() {
        return true;
    }
}
