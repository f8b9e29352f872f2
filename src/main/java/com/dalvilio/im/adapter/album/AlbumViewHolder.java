package com.dalvilio.im.adapter.album;

import android.widget.ImageView;

/**
 * Holder for photo album image preview
 */
class AlbumViewHolder {
	 // Preview image
    ImageView thumbnail;
    // Selection color or icon
    ImageView selectIcon;
    /**
     * Selection state shared by every cell; click listeners read and change it.
     */
    final ImageSelectionState adapter;	
    AlbumViewHolder(ImageSelectionState adapter) {
        this.adapter = adapter;
    }
}
