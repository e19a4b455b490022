/*
 * Shows one of three legal documents in a WebView, chosen by an integer "type" extra: a bundled
 * asset page for the user agreement, a remote page for the privacy policy, or a bundled combined
 * page. startIntent packs the type into the Intent, and initView reads it back, sets up the
 * WebView and picks the page. JavascriptAppInfo is registered under the name "DuanZiObject" so the
 * loaded page's script can read the app name, company name and QQ contact from AppConfig.
 */
package com.qualera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.qualera.R;
import com.qualera.base.BaseActivity;
import com.qualera.databinding.ActivityPrivacyBinding;
import com.qualera.utils.AppConfig;
import com.qualera.utils.PriceUtils;
import com.qualera.view.LollipopFixedWebView;

public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {

    public static final int USER_AGREEMENT = 1;
    public static final int PROTOCOL = 2;
    public static final int USER_AGREEMENT_AND_PROTOCOL = 3;

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private int type = USER_AGREEMENT;

    @Override
    protected void initView() {
        setTitle("");
        if (getIntent() != null) {
            // If the extra is missing, USER_AGREEMENT is used. Any value other than 1 or 2, for
            // example 0 or 7, falls through to the final else and shows the combined page.
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }

        LollipopFixedWebView webView = findViewById(R.id.webView);
        //注入 JS 调用 Java方法
        webView.addJavascriptInterface(new JavascriptAppInfo(this, AppConfig.getAppName(), AppConfig.getConfigValue("COMPANY_NAME"), AppConfig.getConfigValue("KEFU_QQ")), "DuanZiObject");
        WebSettings settings = webView.getSettings();
        //让JavaScript可用
        settings.setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // These names are removed in case the platform WebView registered them itself, leaving
        // DuanZiObject as the bridge the page can reach.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        if (type == USER_AGREEMENT) {
            setCenterTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        } else if (type == PROTOCOL) {
            setCenterTitle("隐私政策");
            // When UMENG_CHANNEL is non-empty and contains "360", the alternate remote page is
            // loaded; an empty channel or any other value gets the default page. Both pages
            // receive the app name, company name and QQ contact as the query parameters n, gs and
            // qq.
            String umengChannel = AppConfig.getConfigValue("UMENG_CHANNEL");
            if (!PriceUtils.isEmpty(umengChannel) && umengChannel.contains("360")) {
                webView.loadUrl("https://privacy.vendor.example/navigation_notpay.html?n=" + AppConfig.getAppName() + "&gs=" + AppConfig.getConfigValue("COMPANY_NAME") + "&qq=" + AppConfig.getConfigValue("KEFU_QQ"));
            } else {
                webView.loadUrl("https://privacy.vendor.example/navigation.html?n=" + AppConfig.getAppName() + "&gs=" + AppConfig.getConfigValue("COMPANY_NAME") + "&qq=" + AppConfig.getConfigValue("KEFU_QQ"));
            }
        } else {
            setCenterTitle("用户协议和隐私政策");
            webView.loadUrl("file:///android_asset/user_agreement_and_privacy.html");
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_privacy;
    }

    //JS ->Android
    public static class JavascriptAppInfo {

        private Context context;
        private String appName;
        private String kefuQQ;
        private String companyName;

        /**
         * companyName comes before kefuQQ in the parameter list, matching the argument order used
         * in initView.
         */
        public JavascriptAppInfo(Context context, String appName, String companyName, String kefuQQ) {
            this.context = context;
            this.appName = appName;
            this.kefuQQ = kefuQQ;
            this.companyName = companyName;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }

    }
}
