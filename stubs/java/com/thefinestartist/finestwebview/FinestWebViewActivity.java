// Stand-in for FinestWebView's page (com.thefinestartist.finestwebview.FinestWebViewActivity): a title bar and a WebView.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class FinestWebViewActivity extends Activity {
    static final String EXTRA_URL = "url";
    static final String EXTRA_TOOLBAR_COLOR = "toolbarColor";
    static final String EXTRA_CLOSE_ENTER = "closeEnter";
    static final String EXTRA_CLOSE_EXIT = "closeExit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        int colorRes = getIntent().getIntExtra(EXTRA_TOOLBAR_COLOR, 0);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        if (colorRes != 0) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
        ImageButton close = new ImageButton(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(v -> finish());
        toolbar.addView(close, new LinearLayout.LayoutParams(barHeight, barHeight));
        final TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(url);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(url);
    }

    /**
     * The back key always leaves the page here because onBackPressed is not overridden;
     * FinestWebView first goes back through the WebView's history.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(getIntent().getIntExtra(EXTRA_CLOSE_ENTER, 0), getIntent().getIntExtra(EXTRA_CLOSE_EXIT, 0));
    }
}
