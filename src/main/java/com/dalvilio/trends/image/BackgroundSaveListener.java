package com.dalvilio.trends.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class BackgroundSaveListener implements com.nostra13.universalimageloader.core.d.a
{
	private final String	path;

	BackgroundSaveListener(String path)
	{
		this.path = path;
	}

	@Override
	public void a(String imageUri, View view)
	{
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage)
	{
		BitmapUtils.saveBackground(loadedImage, path);
	}

	@Override
	public void a(String imageUri, View view, FailReason failReason)
	{
	}

	@Override
	public void b(String imageUri, View view)
	{
	}
}
