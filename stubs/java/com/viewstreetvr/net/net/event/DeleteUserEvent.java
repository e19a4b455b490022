// Stand-in for the maker's network library: result of deleting the signed-in account.
package com.viewstreetvr.net.net.event;

public class DeleteUserEvent extends ResultEvent {

    public DeleteUserEvent(boolean success, String msg) {
        super(success, msg);
    }
}
