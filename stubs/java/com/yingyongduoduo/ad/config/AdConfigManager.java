// Stand-in for the ad SDK: the donation entry's fixed defaults.
package com.yingyongduoduo.ad.config;

public class AdConfigManager {

    public static boolean isEntryVisible() {
        return true;
    }

    public static String getEntryText() {
        return "打赏";
    }
}
