// Stand-in for the maker's network library: a feature granted to the user (a FeatureEnum name).
package com.viewstreetvr.net.net.common.vo;

public class UserFeatureVO {

    private final String feature;

    public UserFeatureVO(String feature) {
        this.feature = feature;
    }

    public String getFeature() {
        return feature;
    }
}
