/*
 * Shows a centered consent dialog that cannot be cancelled and that welcomes the user by app name.
 * Two text links open PrivacyActivity on the user agreement or privacy page. Two buttons dismiss
 * the dialog and then report agree or decline to an optional listener. Unlike the login dialogs,
 * it extends Dialog directly and uses no EventBus.
 */
package com.qualera.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualera.R;
import com.qualera.ui.activity.PrivacyActivity;
import com.qualera.utils.AppConfig;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private PrivacyListener listener;

    public interface PrivacyListener {
        void onAgree();
        void onDecline();
    }

    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }

    public PrivacyDialog(Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_privacy);
        // With cancelling off, the back key cannot close the dialog, so the only exits are the two
        // buttons.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            lp = dialogWindow.getAttributes();
        }
        if (lp != null) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
            // For example, a screen 1080 px wide gives a dialog 972 px wide.
            lp.width = (int) (screenWidth * 0.9D); // 宽度设置为屏幕的0.9对话框
            dialogWindow.setAttributes(lp);
        }

        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.btOpen).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);

        TextView tvWelcome = findViewById(R.id.tvWelcome);
        // The welcome line is set once, at construction, from the app name.
        tvWelcome.setText("感谢您使用" + AppConfig.getAppName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUserAgreement:
                // The dialog stays open underneath.
                PrivacyActivity.startIntent(context, PrivacyActivity.USER_AGREEMENT);
                break;
            case R.id.tvPrivacy:
                // The privacy link opens the page selected by PrivacyActivity.PROTOCOL.
                PrivacyActivity.startIntent(context, PrivacyActivity.PROTOCOL);
                break;
            case R.id.btOpen:
                // The dialog is dismissed before the callback runs. With no listener set, the
                // button only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            case R.id.btClose:
                // Declining also closes the dialog first, then calls onDecline if a listener is
                // set.
                dismiss();
                if (listener != null) {
                    listener.onDecline();
                }
                break;
        }
    }

}
