package com.dalvilio.trends.ui.custmeview;

/** Told by BingListView when the user has scrolled to the end of the list. */
public interface LoadMoreListener {
    /**
     * May be called again each time a scroll stops at the end, so repeat calls must be handled.
     */
    void loadMore();
}
