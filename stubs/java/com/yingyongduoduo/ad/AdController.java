// Stand-in for the ad SDK: shows no ads.
package com.yingyongduoduo.ad;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdController {

    public void showBanner(LinearLayout container, Activity activity) {
    }

    public void showAd(LinearLayout container, Activity activity) {
    }

    public void addBanner(LinearLayout container, Activity activity) {
    }

    public void showInterstitial(Activity activity) {
    }

    public void destroy() {
    }
}
