// Stand-in for the AMap navigation SDK's INaviInfoCallback (the members its callers use).
package com.amap.api.navi;

public interface INaviInfoCallback {
    void onInitNaviFailure();

    /** The route page closed; the argument is 0 for the route page. */
    void onExitPage(int pageType);
}
