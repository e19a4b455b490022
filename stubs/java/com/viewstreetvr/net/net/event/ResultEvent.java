// Stand-in for the maker's network library: what its account events share (no one subscribes to it).
package com.viewstreetvr.net.net.event;

public abstract class ResultEvent {

    private final boolean success;
    private final String msg;

    ResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
