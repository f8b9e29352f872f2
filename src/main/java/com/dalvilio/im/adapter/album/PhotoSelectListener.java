/*
 * Handles a tap on one album thumbnail. If the image's cached bitmap is the shared unavailable
 * placeholder, it shows a toast; otherwise it toggles the item's selection. Selection state lives
 * in the shared ImageSelectionState, where selectCount, selectedMap (keyed by grid position) and
 * the optional count listener are updated together, and the holder's select icon is switched to
 * match. At six selections only deselecting works, and a further select posts message 0 to the
 * state's handler instead.
 */
package com.dalvilio.im.adapter.album;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.ui.activity.PickPhotoActivity;
import com.linknock.im.R;

/**
 * Image selection listener - When user presses an image, this class is
 * called, and calls back via OnSelectCountListener interface to notify 
 * that the selected image count has been changed.
 * 
 */
class PhotoSelectListener implements View.OnClickListener {
	
	/**
	 * Grid position, used both to look up the image path and as the selectedMap key.
	 */
	private final int position;
	private final ImageItem item;
	private final AlbumViewHolder holder;
    final ImageSelectionState adapter;
	PhotoSelectListener(ImageSelectionState adapter, int position, ImageItem item,
			AlbumViewHolder holder) {
        this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}
	
	// Handle click event, handle image selection and update interface
	@Override
	public void onClick(View view) {
        // The same path serves as both arguments to the cache lookup.
        String filePath = this.adapter.imageList.get(position).getImagePath();
        Bitmap image = this.adapter.bitmapCache
                .getBitmap(filePath, filePath);

        // Compared by identity with the single placeholder bitmap; a null result falls through to
        // the selection branch.
        if (image != null && image == PickPhotoActivity.unavailableBitmap) {
            Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(
                    R.string.unavailable_image_file), Toast.LENGTH_LONG)
                    .show();
        } else {
            // Example: with 5 selected, selecting a new image raises the count to 6, after which
            // only the else branch below runs.
            if (this.adapter.selectCount < 6) {
                item.setSelected(!item.isSelected());
                if (item.isSelected()) {
                    holder.selectIcon
                            .setImageResource(R.drawable.tt_album_img_selected);
                    this.adapter.selectCount++;
                    if (this.adapter.countListener != null) {
                        this.adapter.countListener
                                .onCountChanged(this.adapter.selectCount);
                    }
                    this.adapter.selectedMap.put(position, this.adapter.imageList.get(position));

                } else if (!item.isSelected()) {
                    holder.selectIcon
                            .setImageResource(R.drawable.tt_album_img_select_nor);
                    this.adapter.selectCount--;
                    if (this.adapter.countListener != null) {
                        this.adapter.countListener
                                .onCountChanged(this.adapter.selectCount);
                    }
                    this.adapter.selectedMap.remove(position);
                }
            } else if (this.adapter.selectCount >= 6) {
            	// Do not allow select more than 6 photos, only deselecting is possible
                if (item.isSelected()) {
                    item.setSelected(!item.isSelected());
                    holder.selectIcon
                            .setImageResource(R.drawable.tt_album_img_select_nor);
                    this.adapter.selectCount--;
                    if (this.adapter.countListener != null) {
                        this.adapter.countListener.onCountChanged(this.adapter.selectCount);
                    }
                    this.adapter.selectedMap.remove(position);
                } else {
                	// Limit reached on an unselected image: the selection and count stay
                	// unchanged, and a message with what 0 goes to the handler.
                	Message.obtain(this.adapter.handler, 0).sendToTarget();
                }
            }
        }
	}	
}
