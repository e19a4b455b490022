// Stand-in for the AMap navigation SDK's INaviInfoCallback (the members its callers use).
package com.amap.api.navi;

public interface INaviInfoCallback {
    void onInitNaviFailure();

    /** Navigation started; the argument is 1 for GPS navigation. */
    void onStartNavi(int type);

    /** The route page closed (0) or navigation ended and the route is shown again (1). */
    void onExitPage(int pageType);
}
