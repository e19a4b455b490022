/*
 * Shows a scenic spot's web page in a WebView. The ScenicSpotVO travels in the Intent as a JSON
 * string from GsonUtil and is parsed back in initView for its title and URL.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityScenicWebviewBinding;
import com.viewstreetvr.net.net.common.vo.ScenicSpotVO;
import com.viewstreetvr.net.net.util.GsonUtil;

/**
 * A scenic spot's page (street view or VR) under its title.
 */
public class ScenicWebViewActivity extends BaseActivity<ActivityScenicWebviewBinding> {

    public static void startMe(Context context, ScenicSpotVO spot) {
        Intent intent = new Intent(context, ScenicWebViewActivity.class);
        // Sent as JSON, so ScenicSpotVO does not need to be Parcelable or Serializable.
        intent.putExtra("spot", GsonUtil.toJson(spot));
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_scenic_webview;
    }

    @Override
    protected void initView() {
        ScenicSpotVO spot = GsonUtil.fromJson(getIntent().getStringExtra("spot"), ScenicSpotVO.class);
        setCenterTitle(spot.getTitle());
        // Turns on JavaScript and DOM storage for pages that depend on them.
        viewBinding.webView.getSettings().setJavaScriptEnabled(true);
        viewBinding.webView.getSettings().setDomStorageEnabled(true);
        // Links open in this page rather than in a browser.
        viewBinding.webView.setWebViewClient(new WebViewClient());
        viewBinding.webView.loadUrl(spot.getUrl());
    }
}
