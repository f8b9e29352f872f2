/*
 * Ties the photo pager's progress bar to image loading: the bar appears when a load starts and
 * hides when the load completes, fails or is cancelled.
 */
package com.dalvilio.trends;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoLoadingListener extends SimpleImageLoadingListener {
	final PhotoPagerActvity activity;

	PhotoLoadingListener(PhotoPagerActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		activity.progressBar.setVisibility(View.GONE);
		// Only a failed load marks the pager as initialized; completion and cancellation leave
		// that flag alone.
		activity.initialized = true;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
		activity.progressBar.setVisibility(View.GONE);
	}
}
