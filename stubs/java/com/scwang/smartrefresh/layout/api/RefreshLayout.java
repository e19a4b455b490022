// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api): the layout handed to its listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Obfuscated names kept as the callers use them. */
public interface RefreshLayout {

    /** Enables or disables load-more. */
    RefreshLayout a(boolean enabled);

    /** Enables or disables pull to refresh. */
    RefreshLayout b(boolean enabled);

    /** Finishes load-more. */
    RefreshLayout g();

    /** Finishes refresh. */
    RefreshLayout h();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);
}
