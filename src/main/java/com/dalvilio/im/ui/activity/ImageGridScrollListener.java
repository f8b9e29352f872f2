/*
 * Pauses image loading in the shared static adapter while the grid is dragged or flung, and
 * resumes it once scrolling stops. Loading therefore runs only while the grid is idle.
 */
package com.dalvilio.im.ui.activity;

import android.widget.AbsListView;

class ImageGridScrollListener implements AbsListView.OnScrollListener {
    final ImageGridActivity activity;

    ImageGridScrollListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // Fling and touch scroll both pause, and only IDLE resumes. A drag that turns into a
            // fling stays paused until the grid comes to rest.
            case SCROLL_STATE_FLING:
                //停止加载图片
                ImageGridActivity.imageAdapter.pauseLoading();
                break;


            case SCROLL_STATE_IDLE:
                //加载图片
                ImageGridActivity.imageAdapter.resumeLoading();
                break;


            case SCROLL_STATE_TOUCH_SCROLL:
                //停止加载图片
                ImageGridActivity.imageAdapter.pauseLoading();
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
