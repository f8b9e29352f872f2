/*
 * Shows an image through the shared application image loader, or a placeholder when the URL is
 * null or not a recognised image. It also starts downloads whose result BackgroundSaveListener
 * saves under the given user name.
 */
package com.dalvilio.trends.image;

import android.widget.ImageView;

import com.dalvilio.im.imlib.IMApplication;
import com.linknock.im.R;

public class ImageUtils
{
	/**
	 * 根据输入url显示图片，url为空或不是图片地址时显示空图片。
	 */
	public static void showImage(ImageView imageView, String url)
	{
		if (url == null)
		{
			imageView.setImageResource(R.drawable.ic_empty_);
		} else if (url.startsWith("drawable://") || url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg"))
		{
			// The suffix checks are case-sensitive, so a URL ending in .JPG falls through to the
			// placeholder.
			IMApplication.imageLoader.displayImage(url, imageView, IMApplication.displayOptions);
		} else
		{
			imageView.setImageResource(R.drawable.ic_empty_);
		}
	}

	/**
	 * 下载图片并将其保存为背景。
	 */
	public static void loadImageAndSaveBackground(String url, String username)
	{
		IMApplication.imageLoader.loadImage(url, new BackgroundSaveListener(username));
	}
}
