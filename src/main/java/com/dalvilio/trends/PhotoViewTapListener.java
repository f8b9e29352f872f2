/*
 * Finishes the activity held in the pager activity's activity field when a photo is tapped, but
 * only if there is no photo view or its drawable is not a bitmap. Taps on a loaded bitmap do
 * nothing.
 */
package com.dalvilio.trends;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import uk.co.senab.photoview.PhotoView;

class PhotoViewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

	final PhotoPagerActvity activity;
	private final PhotoView photoView;
	
	PhotoViewTapListener(PhotoPagerActvity activity, PhotoView photoView) {
		this.activity = activity;
		this.photoView = photoView;
	}
	
	@Override
	public void onPhotoTap(View view, float v,
			float v2) {
		if (photoView == null
				|| !(photoView.getDrawable() instanceof BitmapDrawable)) {
			activity.activity.finish();
		}
	}

}
