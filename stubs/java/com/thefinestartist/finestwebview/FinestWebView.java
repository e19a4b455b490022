// Stand-in for FinestWebView (com.thefinestartist.finestwebview): the Builder.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Activity activity;
        private int toolbarColorRes;
        private int openEnter, openExit, closeEnter, closeExit;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder toolbarColorRes(int toolbarColorRes) {
            this.toolbarColorRes = toolbarColorRes;
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            this.openEnter = openEnter;
            this.openExit = openExit;
            this.closeEnter = closeEnter;
            this.closeExit = closeExit;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url)
                    .putExtra(FinestWebViewActivity.EXTRA_TOOLBAR_COLOR, toolbarColorRes)
                    .putExtra(FinestWebViewActivity.EXTRA_CLOSE_ENTER, closeEnter)
                    .putExtra(FinestWebViewActivity.EXTRA_CLOSE_EXIT, closeExit);
            activity.startActivity(intent);
            activity.overridePendingTransition(openEnter, openExit);
        }
    }
}
