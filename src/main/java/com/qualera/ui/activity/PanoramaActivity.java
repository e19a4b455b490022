/*
 * Shows a street-view panorama for a place passed in the launching extras. initData reads the
 * PoiBean and converts its coordinates, falling back to a stored home/company point when either
 * value is zero. If a network is connected, loadStreetData turns the point into Mercator x/y and
 * fetches nearby panorama data on a background thread. The reply returns as a StreetDataEvent on
 * the main thread, where getBaiduLocationData takes the first entry's ID and hands a street-view
 * page URL to loadStreetByUrl, which builds an AgentWeb view inside web_layout. The activity stays
 * registered with EventBus from initView until onDestroy so that reply can reach it.
 */
package com.qualera.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityPanoramaBinding;
import com.qualera.event.StreetDataEvent;
import com.qualera.config.HomeCompanySetter;
import com.qualera.model.PoiBean;
import com.qualera.utils.AppConfig;
import com.qualera.utils.CoordinateConverter;
import com.qualera.utils.ProjectionUtils;
import com.qualera.utils.ViewUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;
import com.yingyongduoduo.ad.config.AdConfig;
import com.yingyongduoduo.ad.utils.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全景图展示
 */
public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding> {

    /**
     * Assigned by loadStreetByUrl; the WebViewClient built there reads it to reload the
     * street-view page, so it stays null until the first StreetDataEvent is handled.
     */
    private AgentWeb mAgentWeb;

    @Override
    protected int layoutId() {
        return R.layout.activity_panorama;
    }

    @Override
    protected void initView() {
        // EventBus throws if an already registered subscriber registers again, so the check keeps
        // a repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE rather than GONE keeps the logo's space in the layout when the logo is hidden.
        viewBinding.logoView.setVisibility(AdConfig.isShowLogo() ? View.VISIBLE : View.INVISIBLE);
        viewBinding.logoView.setText(AppConfig.getLogoText());
        // initData may finish the activity at once when no PoiBean was passed, in which case
        // nothing is loaded.
        initData();
    }

    /**
     * 正式开始加载数据
     */
    private void loadStreetData(double lat, double lng) {
        // toMercator takes longitude before latitude, the reverse of this method's parameter
        // order.
        Map<String, Double> map = ProjectionUtils.toMercator(lng, lat);
        // intValue drops the fraction, so the query sends whole Mercator units; e.g. 12956000.7 is
        // sent as 12956000.
        int x = map.get("x").intValue();
        int y = map.get("y").intValue();
        // The reply to this query is JSON whose "content" array is read later by getBaiduStreetId.
        String url = String.format("http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1", x, y);
        // Android forbids network calls on the main thread, so the request runs here and the reply
        // returns through EventBus. On IOException the loading text turns into a failure message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = HttpUtil.get(url);

                    // Posting instead of touching views here lets the MAIN-mode subscriber below
                    // update the UI on the main thread.
                    EventBus.getDefault().post(new StreetDataEvent().setJson(json));
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> viewBinding.loadingText.setText("加载失败"));
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread for each StreetDataEvent. When the reply holds no usable ID,
     * getBaiduStreetId returns an empty string and the URL ends with an empty pid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaiduLocationData(StreetDataEvent event) {
        viewBinding.loadingText.setVisibility(View.GONE);
        // The view angle and panorama type are fixed in the query string; only pid changes from
        // place to place.
        String url = "https://map.baidu.com/mobile/webapp/index/streetview/" +
                "ss_heading=772.1054172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi&hidenav=1&" +
                "pid=" + getBaiduStreetId(event.getJson());
        loadStreetByUrl(url);
    }

    /**
     * 加载街景
     */
    private void loadStreetByUrl(String url) {
        System.out.println("-----" + url);
        LinearLayout webParent = findViewById(R.id.web_layout);
        WebViewClient webViewClient =

                new WebViewClient() {
                    // Returning true stops the WebView from following the link. Links matched by
                    // interceptUrl are dropped; links with the baidumap scheme are dropped as
                    // well, and on the first such link ever the street-view page is reloaded once
                    // instead. Everything else gets the default handling.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String main_url = request.getUrl().toString();
                        Log.e("PanoramaActivity", main_url);
                        if (interceptUrl(main_url)) {
                            return true;
                        } else if (!TextUtils.isEmpty(main_url) && main_url.startsWith("baidumap")) {
                            // The isFirstLoad preference persists across launches, so after it is
                            // set to false no later session reloads the page here; true is the
                            // default when it was never written.
                            boolean isFirstLoad = (boolean) SharePreferenceUtils.get("isFirstLoad", true);
                            if (isFirstLoad) {
                                // url is the captured parameter of loadStreetByUrl, the
                                // street-view page, not the intercepted link.
                                mAgentWeb.getUrlLoader().loadUrl(url);
                                SharePreferenceUtils.put("isFirstLoad", false);
                            }
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                };


        // Each call attaches a new AgentWeb to web_layout, sized to fill it, replaces the field,
        // and starts loading url straight away through go.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webParent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(webViewClient)

                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {

                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        // toSetting applies AgentWeb's default settings first; the lines below
                        // then override selected ones.
                        WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        //支持JS
                        webSettings.setJavaScriptEnabled(true);
                        //开启DOM存储
                        webSettings.setDomStorageEnabled(true);
                        webSettings.setLoadsImagesAutomatically(true);
                        //允许加载网络图片
                        webSettings.setBlockNetworkImage(false);
                        //设置使用广域的视窗
                        webSettings.setUseWideViewPort(true);
                        // 进行是否对屏幕进行自适用
                        webSettings.setLoadWithOverviewMode(true);
                        //不使用缓存
                        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // The page sees this fixed mobile-browser user agent instead of the
                        // WebView's own.
                        webSettings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
                    }

                }).createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * url拦截跳转
     */
    private boolean interceptUrl(String url) {
        // A null URL counts as intercepted, so the caller swallows it rather than loading it.
        if (url == null) return true;
        boolean deal = false;
        List<String> urlList = new ArrayList<>();
        urlList.add("https://map.baidu.com/zt/client/index");
        urlList.add("http://map.baidu.com/zt/client/index");
        urlList.add("https://itunes.apple.com/cn/app");
        urlList.add("http://itunes.apple.com/cn/app");
        urlList.add("https://itunes.apple.com/cn/app/apple-store");
        urlList.add("http://itunes.apple.com/cn/app/apple-store");
        urlList.add("https://scenes.map.baidu.com/static/h5-project/map-unauth");
        urlList.add("https://clientmap.baidu.com/map/maplink.php");
        urlList.add("http://clientmap.baidu.com/map/maplink.php");
        // Matching is by substring, so a URL containing any listed entry anywhere, with extra path
        // or query after it, is intercepted; the loop stops at the first match.
        for (String mUrl : urlList) {
            if (url.contains(mUrl)) {
                deal = true;
                break;
            }
        }
        return deal;
    }


    /**
     * 从街景数据中解析街景ID
     */
    private String getBaiduStreetId(String json) {
        // Any JSON error or missing field yields an empty string rather than null, so the caller
        // can always append the result.
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only the first object of the top-level "content" array is used, and only its "ID"
            // value.
            JSONArray result = jsonObject.optJSONArray("content");
            if (result == null || result.length() <= 0) {
                return "";
            }
            JSONObject detail_info = result.optJSONObject(0);
            if (detail_info == null) {
                return "";
            }
            return detail_info.optString("ID");

        } catch (JSONException e) {

        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is added on every resume, not once in initView.
        adControl.addBanner(findViewById(R.id.adLinearLayout), this);
    }

    private void initData() {
        // A missing bundle or a missing "poi" entry ends the activity before any loading starts.
        Bundle bundle = getExtras();
        PoiBean poi = null;
        if (bundle != null) {
            poi = bundle.getParcelable("poi");
        }
        if (poi == null) {
            finish();
            return;
        }

        // convert returns latitude at index 0 and longitude at index 1, as read below.
        double[] doubles = CoordinateConverter.convert(poi.getLatitude(), poi.getLongitude());
        double lat = doubles[0];
        double lng = doubles[1];
        // A zero in either coordinate replaces both with the stored point; e.g. (0, 116.4) uses
        // the stored latitude and longitude, not just the latitude.
        if (lat == 0 || lng == 0) {
            lat = HomeCompanySetter.getLatitude();
            lng = HomeCompanySetter.getLongitude();
        }
        viewBinding.loadingText.setVisibility(View.VISIBLE);
        // With neither Wi-Fi nor mobile data, no request is made and the visible loading text
        // switches to a no-network message.
        if (ViewUtils.isWifiConnected(this) || ViewUtils.isMobileConnected(this))
            loadStreetData(lat, lng);
        else viewBinding.loadingText.setText("网络未连接");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView; a StreetDataEvent posted after this is not
        // delivered to this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

}
