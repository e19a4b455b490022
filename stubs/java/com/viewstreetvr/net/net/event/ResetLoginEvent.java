// Stand-in for the maker's network library: result of renewing the login data.
package com.viewstreetvr.net.net.event;

public class ResetLoginEvent {

    private final boolean success;

    public ResetLoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
