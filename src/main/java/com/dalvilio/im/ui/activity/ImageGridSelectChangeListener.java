package com.dalvilio.im.ui.activity;

import com.dalvilio.im.adapter.album.SelectCountListener;

class ImageGridSelectChangeListener implements SelectCountListener {
    final ImageGridActivity activity;

    ImageGridSelectChangeListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectCountChanged(int position) {
        ImageGridActivity.updateSelectCount(position);
    }
}
