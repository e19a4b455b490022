// Stand-in for the maker's network library: the signed-in user, its features and the server config.
package com.viewstreetvr.net.net.common.vo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginVO {

    private String userId;
    private String userName;
    private Map<String, String> config;
    private List<UserFeatureVO> userFeatures = new ArrayList<>();

    /**
     * userId empty for a guest; userName is the phone number.
     */
    public LoginVO(String userId, String userName, Map<String, String> config) {
        this.userId = userId;
        this.userName = userName;
        this.config = config;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getConfig(String key, String def) {
        String value = config == null ? null : config.get(key);
        return value == null ? def : value;
    }

    public boolean getConfigBoolean(String key, boolean def) {
        return Boolean.parseBoolean(getConfig(key, String.valueOf(def)));
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
