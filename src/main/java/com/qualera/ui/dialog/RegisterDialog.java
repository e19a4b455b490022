/*
 * Collects a phone number and a password, sends a registration request through LoginInterface and
 * waits for its result on the EventBus. The dialog subscribes when created and unsubscribes when
 * its window detaches. showLoading before the request pairs with hideLoading in the event handler.
 */
package com.qualera.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.qualera.R;
import com.viewstreetvr.net.net.InterfaceManager.LoginInterface;
import com.viewstreetvr.net.net.event.RegisterEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册弹窗: a registered account is signed in; the result arrives as a RegisterEvent.
 */
public class RegisterDialog extends BaseDialog implements View.OnClickListener {
    private final EditText phoneEdit, passwordEdit;
    private RegisterListener listener;

    public interface RegisterListener {
        void onRegisterSuccess();
    }

    public RegisterDialog(Context context) {
        super(context, R.style.dialogTheme);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Touches outside do not close the dialog, so a stray tap does not lose the form.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register);
        if (getWindow() != null) {
            // Makes the window full screen; the null check covers a dialog that has no window.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        phoneEdit = findViewById(R.id.etPhone);
        passwordEdit = findViewById(R.id.etName);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    public RegisterDialog setListener(RegisterListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
            return;
        }
        // Both fields are trimmed, so input made only of blanks counts as empty.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // The checks run in order and stop at the first failure, so only one toast shows.
        if (TextUtils.isEmpty(phone)) {
            toast("用户名不能为空");
        } else if (TextUtils.isEmpty(password)) {
            toast("密码不能为空");
        } else {
            showLoading();
            LoginInterface.register(phone, password);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(RegisterEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            toast("注册成功");
            // The listener runs before dismiss, while the dialog is still shown.
            if (listener != null) {
                listener.onRegisterSuccess();
            }
            dismiss();
        } else {
            toast("" + event.getMsg());
        }
    }

    private void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribing here stops events once the dialog has left the screen; the guard skips
        // this if it is already unsubscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
