// Stand-in for the maker's network library: a scenic spot (street view or VR page).
package com.viewstreetvr.net.net.common.vo;

import java.io.Serializable;

public class ScenicSpotVO implements Serializable {

    private long id;
    private String title;
    private String tag;
    private boolean international;
    private boolean userUpload;
    private boolean vip;
    private String url;
    private String thumbnail;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** "baidu", "720yun" or "google". */
    public String getTag() {
        return tag;
    }

    public boolean isInternational() {
        return international;
    }

    public boolean isUserUpload() {
        return userUpload;
    }

    public boolean isVip() {
        return vip;
    }

    /** The page to show. */
    public String getUrl() {
        return url;
    }

    /** The image address. */
    public String getThumbnail() {
        return thumbnail;
    }
}
