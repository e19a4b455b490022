/*
 * A full-screen login dialog, anchored at the bottom, that checks the phone and password fields,
 * sends the login request and learns the outcome from an AutoLoginEvent delivered by EventBus. It
 * registers with EventBus while building its view and unregisters when its window detaches, so
 * results arrive only in that span. The register link opens RegisterDialog, and a registration
 * success is handled the same way as a login success: notify the listener, then close.
 */
package com.qualera.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.qualera.R;
import com.qualera.utils.ScreenUtils;
import com.viewstreetvr.net.net.InterfaceManager.LoginInterface;
import com.viewstreetvr.net.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录弹窗
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatEditText phoneEdit, passwordEdit;
    private Context context;
    private LoginListener listener;

    public interface LoginListener {
        void onLoginSuccess();
    }

    public LoginDialog setOnLoginListener(LoginListener listener) {
        this.listener = listener;
        return this;
    }

    public LoginDialog(Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp = dialogWindow.getAttributes();
        }
        if (lp != null) {
            // The window takes the full screen width and height.
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.height = ScreenUtils.getScreenHeight(context);
            dialogWindow.setAttributes(lp);
        }

        phoneEdit = findViewById(R.id.etPhone);
        passwordEdit = findViewById(R.id.etName);
        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideLoading();
        if (event != null) {
            if (event.isSuccess()) {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                dismiss();
            } else {
                Toast.makeText(context, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.tvLogin:
                String phone = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                login(phone, password);
                break;
            case R.id.tvRegisterAndLogin:
                // RegisterDialog reports back through onRegisterSuccess.
                new RegisterDialog(context).setListener(this::onRegisterSuccess).show();
                break;
        }
    }

    private void onRegisterSuccess() {
        if (listener != null) {
            listener.onLoginSuccess();
        }
        dismiss();
    }

    /**
     * Both values arrive already trimmed, so input made only of spaces counts as empty. An empty
     * field shows a toast and sends nothing. Loading is shown only once a request is actually
     * sent, and loginEvent hides it.
     */
    private void login(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        LoginInterface.login(phone, password);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here ends event delivery. The check keeps EventBus from complaining if the
        // dialog was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
