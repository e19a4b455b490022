// Stand-in for the maker's network library: the account server (accounts registered here, kept in SharedPreferences).
package com.viewstreetvr.net.net;

import com.viewstreetvr.net.net.event.AutoLoginEvent;
import com.viewstreetvr.net.net.event.DeleteUserEvent;
import com.viewstreetvr.net.net.event.RegisterEvent;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class InterfaceManager {

    /**
     * Each call posts its result event synchronously on the caller's thread.
     */
    public static class LoginInterface {

        private static final String KEY_ACCOUNT = "account_";

        private static String password(String phone) {
            return (String) SharePreferenceUtils.get(KEY_ACCOUNT + phone, "");
        }

        /**
         * Posts AutoLoginEvent: signed in, or failed with the reason.
         */
        public static void login(String phone, String password) {
            String saved = password(phone);
            if (saved.isEmpty()) {
                EventBus.getDefault().post(new AutoLoginEvent(false, "账号不存在，请先注册"));
            } else if (!saved.equals(password)) {
                EventBus.getDefault().post(new AutoLoginEvent(false, "密码错误"));
            } else {
                CacheUtils.setLoginData(CacheUtils.newLoginData(phone, phone));
                EventBus.getDefault().post(new AutoLoginEvent(true, "登录成功"));
            }
        }

        /**
         * Registers the phone and signs it in; posts RegisterEvent.
         */
        public static void register(String phone, String password) {
            if (!password(phone).isEmpty()) {
                EventBus.getDefault().post(new RegisterEvent(false, "该手机号已注册，请直接登录"));
                return;
            }
            SharePreferenceUtils.put(KEY_ACCOUNT + phone, password);
            CacheUtils.setLoginData(CacheUtils.newLoginData(phone, phone));
            EventBus.getDefault().post(new RegisterEvent(true, "注册成功"));
        }

        /**
         * Deletes the signed-in account if the password matches and signs out; posts DeleteUserEvent.
         */
        public static void logoutAccount(String password) {
            String phone = CacheUtils.getLoginData().getUserName();
            String saved = password(phone);
            if (saved.isEmpty() || !saved.equals(password)) {
                EventBus.getDefault().post(new DeleteUserEvent(false, "密码错误"));
                return;
            }
            SharePreferenceUtils.put(KEY_ACCOUNT + phone, null);
            CacheUtils.exitLogin();
            EventBus.getDefault().post(new DeleteUserEvent(true, "注销成功"));
        }
    }
}
