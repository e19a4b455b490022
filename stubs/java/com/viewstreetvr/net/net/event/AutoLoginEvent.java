// Stand-in for the maker's network library: result of a sign-in.
package com.viewstreetvr.net.net.event;

public class AutoLoginEvent {

    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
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
