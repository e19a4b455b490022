/*
 * A list that is its own scroll listener and turns "last row visible" into a load-more callback.
 * Two flags gate it: canLoad, set by the owner, and loading, a latch set when a request fires.
 * Both setCanLoad and setAdapter clear the latch, so the owner re-arms the trigger by calling one
 * of them after each page arrives.
 */
package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that asks for the next page once its last item scrolls into view, while loading is
 * allowed (setCanLoad). It asks once, until setCanLoad or setAdapter is called again.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean canLoad;
    private boolean loading;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the list registers itself here, a later outside call to setOnScrollListener
        // would replace this listener and end load-more detection.
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
        // Passing false stops all further requests, for example after the last page, and still
        // clears the latch.
        this.loading = false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        loading = false;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount > 0 keeps an empty list from counting as scrolled to the end. With rows
        // 15 to 19 visible out of 20, 15 + 5 >= 20, so the request fires.
        if (canLoad && !loading && onLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The latch is set before the callback, so a callback that causes onScroll to run
            // again cannot fire a second request.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
