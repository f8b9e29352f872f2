/*
 * Forwards every selection-count change from the album adapter to ImageGridActivity's static
 * updateSelectCount, which the send path also calls with 0.
 */
package com.dalvilio.im.ui.activity;

import com.dalvilio.im.adapter.album.OnSelectCountListener;

class ImageGridSelectChangeListener implements OnSelectCountListener {
    final ImageGridActivity activity;

    ImageGridSelectChangeListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        ImageGridActivity.updateSelectCount(count);
    }
}
