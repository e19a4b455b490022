// Stand-in for the maker's network library: result of deleting the signed-in account.
package com.viewstreetvr.net.net.event;

public class DeleteUserEvent {

    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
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
