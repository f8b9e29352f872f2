/*
 * Receives image-loader callbacks for one friend and, only when loading completes, hands the
 * bitmap to BitmapUtils.saveBackground under that friend's name; start, failure and cancel events
 * do nothing, so a failed load leaves any earlier background file untouched.
 */
package com.dalvilio.trends.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BackgroundSaveListener implements ImageLoadingListener
{
	private final String	friendName;

	BackgroundSaveListener(String friendName)
	{
		this.friendName = friendName;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		BitmapUtils.saveBackground(loadedImage, friendName);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
	}
}
