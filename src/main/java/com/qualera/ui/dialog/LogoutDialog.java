/*
 * A centered dialog that asks for the account password and deletes the account through
 * LoginInterface.logoutAccount. It learns the result from a DeleteUserEvent delivered by EventBus.
 * Like the login dialog, it registers with EventBus while building its view and unregisters when
 * its window detaches, so a result is received only in that span.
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
import com.viewstreetvr.net.net.event.DeleteUserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoutDialog extends BaseDialog implements View.OnClickListener {

    private AppCompatEditText passwordEdit;
    private Context context;
    private LogoutListener listener;

    public interface LogoutListener {
        void onLogoutSuccess();
    }

    public LogoutDialog setOnLogoutListener(LogoutListener listener) {
        this.listener = listener;
        return this;
    }

    public LogoutDialog(Context context) {
        super(context, R.style.transDialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_logout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = null;
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            lp = dialogWindow.getAttributes();
        }
        if (lp != null) {
            // The width is 95% of the screen: a 1080 px screen gives 1026. The height is left to
            // the layout and theme.
            lp.width = (int) (ScreenUtils.getScreenWidth(context) * 0.95);
            dialogWindow.setAttributes(lp);
        }

        // Only the password field is read. The tvLogin button submits it.
        passwordEdit = findViewById(R.id.etName);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * On success the listener fires with onLogoutSuccess before the dialog closes. On failure the
     * dialog stays open with the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteUserEvent(DeleteUserEvent event) {
        // The loading view is hidden before the null check, so it also clears when a null event
        // arrives.
        hideLoading();
        if (event != null) {
            if (event.isSuccess()) {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onLogoutSuccess();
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
                String password = passwordEdit.getText().toString().trim();
                // The password is trimmed before the check, so input made only of spaces is
                // treated as empty.
                logout(password);
                break;
        }
    }

    /**
     * An empty password flags the field, shows a toast and sends no request. Loading is shown only
     * when the request is sent, and deleteUserEvent hides it.
     */
    private void logout(String password) {
        if (TextUtils.isEmpty(password)) {
            passwordEdit.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading();
        LoginInterface.logoutAccount(password);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The check keeps unregistering harmless when the dialog is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
