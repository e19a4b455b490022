/*
 * Presets ConfirmDialog with the VIP title, message and buttons, plus a listener whose confirm
 * starts PayActivity from the given context. Cancel does nothing beyond the dismiss that
 * ConfirmDialog already performs.
 */
package com.qualera.ui.dialog;

import android.content.Context;
import android.content.Intent;

import com.qualera.ui.activity.PayActivity;

/**
 * The VIP prompt shown where a paid feature is used without VIP; confirming opens PayActivity.
 */
public class PayDialog extends ConfirmDialog {

    public PayDialog(Context context) {
        super(context);
        setTitle("开通VIP");
        setMessage("该功能为VIP会员专享，开通VIP会员后即可使用");
        setConfirmText("立即开通");
        setCancelText("取消");
        setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                context.startActivity(new Intent(context, PayActivity.class));
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
