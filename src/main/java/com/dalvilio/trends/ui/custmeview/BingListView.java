/*
 * Listens to its own scroll state and calls the set LoadMoreListener each time a scroll comes to
 * rest with the last row visible; setting a listener replaces the previous one.
 */
package com.dalvilio.trends.ui.custmeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView that asks its LoadMoreListener for more rows when the user's scroll stops at the last row. */
public class BingListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreListener loadMoreListener;

    public BingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view registers itself, so a caller's own setOnScrollListener would replace it and
        // stop the load-more calls.
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checking only at idle gives one call per stop, not one per frame; getCount() > 0 keeps
        // an empty list, where the last visible position -1 equals count - 1, from asking.
        if (scrollState == SCROLL_STATE_IDLE && loadMoreListener != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            loadMoreListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
