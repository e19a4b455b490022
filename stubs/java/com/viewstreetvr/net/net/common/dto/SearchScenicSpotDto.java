// Stand-in for the maker's network library: scenic-spot search request (pageIndex from 0).
package com.viewstreetvr.net.net.common.dto;

import com.viewstreetvr.net.net.BaseDto;

public class SearchScenicSpotDto extends BaseDto {

    private boolean international;
    private boolean userUpload;
    private String keyword;
    private String tag;
    private int pageIndex;

    public boolean isInternational() {
        return international;
    }

    public void setInternational(boolean international) {
        this.international = international;
    }

    public boolean isUserUpload() {
        return userUpload;
    }

    public void setUserUpload(boolean userUpload) {
        this.userUpload = userUpload;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
