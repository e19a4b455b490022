// Stand-in for the maker's network library: one page of a list.
package com.viewstreetvr.net.net;

import java.util.List;

public class PagedList<T> {

    private final List<T> content;

    public PagedList(List<T> content) {
        this.content = content;
    }

    public List<T> getContent() {
        return content;
    }
}
