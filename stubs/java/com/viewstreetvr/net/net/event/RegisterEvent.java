// Stand-in for the maker's network library: result of a registration.
package com.viewstreetvr.net.net.event;

public class RegisterEvent extends ResultEvent {

    public RegisterEvent(boolean success, String msg) {
        super(success, msg);
    }
}
