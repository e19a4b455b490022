// Stand-in for the maker's network library: result of a sign-in.
package com.viewstreetvr.net.net.event;

public class AutoLoginEvent extends ResultEvent {

    public AutoLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
