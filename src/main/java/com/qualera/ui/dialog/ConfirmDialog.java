/*
 * Wraps dialog_confirm in chainable setters for icon, title, message and button texts, and routes
 * both buttons through one onClick. Each setter writes straight into its view, so call them before
 * show.
 */
package com.qualera.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.R;

/**
 * A question with a confirm and a cancel button. An empty cancel text hides the cancel button;
 * either button closes the dialog before the listener runs.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private final ImageView ivIcon;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final TextView tvConfirm;
    private final TextView tvCancel;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context) {
        // The constructor binds all the views, so the setters work right after construction.
        super(context, R.style.transDialogTheme);
        setContentView(R.layout.dialog_confirm);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        tvConfirm = findViewById(R.id.tvConfirm);
        tvCancel = findViewById(R.id.tvCancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public ConfirmDialog setTitle(String title) {
        tvTitle.setText(title);
        // Title and icon become visible only through their setters, while the message and button
        // texts change without touching visibility.
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public ConfirmDialog setIcon(int resId) {
        ivIcon.setImageResource(resId);
        ivIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        tvCancel.setText(text);
        // Null or empty text hides the cancel button, and any other text shows it.
        tvCancel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first lets the listener open another screen or dialog without this one still
        // showing.
        dismiss();
        // With no listener set, either button only closes the dialog.
        if (listener == null) {
            return;
        }
        if (v == tvConfirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
