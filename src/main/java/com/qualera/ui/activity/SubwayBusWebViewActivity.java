/*
 * Builds a bus or subway title for the current city and shows a web search for it in the screen's
 * WebView. startIntent passes the type as the "type" extra, and initView reads it back.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.qualera.MyApplication;
import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityWebBinding;

/**
 * The bus (type 1) or subway (type 2) page of the current city.
 */
public class SubwayBusWebViewActivity extends BaseActivity<ActivityWebBinding> {

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, SubwayBusWebViewActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        String city = MyApplication.instance.getCity();
        // A missing type reads as 1, and any value other than 2 gives 公交. An empty city leaves
        // only the suffix, so city 北京 with type 2 gives 北京地铁 and no city with type 1 gives 公交.
        String title = (TextUtils.isEmpty(city) ? "" : city) + (getIntent().getIntExtra("type", 1) == 2 ? "地铁" : "公交");
        setCenterTitle(title);
        viewBinding.webView.getSettings().setJavaScriptEnabled(true);
        viewBinding.webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        viewBinding.webView.setWebViewClient(new WebViewClient());
        // Uri.encode escapes the Chinese title so that it stays a single query value.
        viewBinding.webView.loadUrl("https://m.baidu.com/s?word=" + Uri.encode(title));
    }
}
