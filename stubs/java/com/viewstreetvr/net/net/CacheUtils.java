// Stand-in for the maker's network library: login data, counters and config kept in SharedPreferences.
package com.viewstreetvr.net.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.viewstreetvr.net.net.common.vo.LoginVO;
import com.viewstreetvr.net.net.common.vo.UserFeatureVO;
import com.viewstreetvr.net.net.constants.FeatureEnum;
import com.viewstreetvr.net.net.constants.SysConfigEnum;
import com.viewstreetvr.net.net.util.GsonUtil;
import com.viewstreetvr.net.net.util.SharePreferenceUtils;

import java.util.List;
import java.util.Map;

public class CacheUtils {

    private static final String KEY_LOGIN = "login_data";
    private static final String KEY_FREE_COUNT = "free_count_";
    private static Map<String, String> defaultConfig;

    /**
     * Called once by the application.
     */
    public static void init(Context context) {
        SharePreferenceUtils.init(context);
    }

    public static boolean isNeedPay() {
        return true;
    }

    /**
     * True only when the signed-in user holds the feature.
     */
    public static boolean canUse(FeatureEnum feature) {
        List<UserFeatureVO> features = getLoginData().getUserFeatures();
        if (features != null) {
            for (UserFeatureVO vo : features) {
                if (feature.name().equals(vo.getFeature())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Never null: a guest (empty userId) with the default config when nobody is signed in.
     */
    public static LoginVO getLoginData() {
        String json = (String) SharePreferenceUtils.get(KEY_LOGIN, "");
        return TextUtils.isEmpty(json) ? newLoginData("", "") : GsonUtil.fromJson(json, LoginVO.class);
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put(KEY_LOGIN, GsonUtil.toJson(loginVO));
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getLoginData().getUserId());
    }

    public static UserPassword getUserPassword() {
        return new UserPassword(getLoginData().getUserName());
    }

    public static void exitLogin() {
        SharePreferenceUtils.put(KEY_LOGIN, null);
    }

    public static int getFreeCount(String key, int def) {
        return (int) SharePreferenceUtils.get(KEY_FREE_COUNT + key, def);
    }

    public static void setFreeCountConfigInt(String key, int value) {
        SharePreferenceUtils.put(KEY_FREE_COUNT + key, value);
    }

    public static int getConfigInt(SysConfigEnum config) {
        return Integer.parseInt(getLoginData().getConfig(config.getKeyName(), "0"));
    }

    /**
     * Login data with the server's default config (data file net/config.json).
     */
    static synchronized LoginVO newLoginData(String userId, String userName) {
        if (defaultConfig == null) {
            defaultConfig = HttpUtils.readData("config.json", new TypeToken<Map<String, String>>() {}.getType());
        }
        return new LoginVO(userId, userName, defaultConfig);
    }

    /**
     * The signed-in account's name (its phone number).
     */
    public static class UserPassword {

        private final String userName;

        UserPassword(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
