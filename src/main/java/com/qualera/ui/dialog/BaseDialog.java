/*
 * Adds a lazily created progress dialog that sits above the app's own dialog during requests;
 * showLoading and hideLoading are paired around each request.
 */
package com.qualera.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Base of the app's own dialogs, with a loading indicator shown over them.
 */
public class BaseDialog extends Dialog {
    private ProgressDialog loadingDialog;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showLoading() {
        // Created once and reused, so repeated calls show the same indicator.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setMessage("加载中...");
            // Touches outside do not close the indicator.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing if loading was never shown or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
