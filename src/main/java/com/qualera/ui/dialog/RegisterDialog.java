package com.qualera.ui.dialog;

import android.content.Context;

import com.qualera.R;

public class RegisterDialog extends BaseDialog {
    private RegisterListener listener;

    public interface RegisterListener {
        void onRegisterSuccess();
    }

    public RegisterDialog(Context context) {
        super(context, R.style.dialogTheme);
    }

    public RegisterDialog setListener(RegisterListener listener) {
        this.listener = listener;
        return this;
    }
}
