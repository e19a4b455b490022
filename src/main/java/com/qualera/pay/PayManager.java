/*
 * A process-wide singleton that stores the paying activity and the WeChat API object. Each setter
 * returns the instance so calls can chain, and a later call replaces the earlier value.
 */
package com.qualera.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the paying activity and the WeChat API while a payment runs.
 */
public class PayManager {

    private static final PayManager INSTANCE = new PayManager();
    private Activity activity;
    private IWXAPI wxApi;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public PayManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayManager setWxApi(IWXAPI wxApi) {
        this.wxApi = wxApi;
        return this;
    }
}
