/*
 * Opens the photo chooser from the album screen when the bound view is tapped, using the
 * activity's stored context.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.trends.image.BitmapUtils;

class AlbumClickListener implements View.OnClickListener {

	final MyAlbum owner;

	AlbumClickListener(MyAlbum activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		BitmapUtils.showPhotoChooser(owner.context);
	}
}
