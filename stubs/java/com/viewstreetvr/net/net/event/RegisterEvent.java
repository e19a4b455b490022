// Stand-in for the maker's network library: result of a registration.
package com.viewstreetvr.net.net.event;

public class RegisterEvent {

    private final boolean success;
    private final String msg;

    public RegisterEvent(boolean success, String msg) {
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
