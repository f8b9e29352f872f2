/*
 * Helpers for decoding image files at reduced size, resolving media-store URIs to file paths,
 * showing the photo-source dialog, Base64-encoding images, and storing per-friend background
 * JPEGs. Both decode helpers read only the bounds first, derive a sample size, then decode again.
 * saveBackground and loadBackground must agree on the file name FriendStorage.imageDir plus
 * friendName plus "bg.jpg".
 */
package com.dalvilio.trends.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.util.Base64;
import android.view.ContextThemeWrapper;

import com.linknock.im.R;
import com.dalvilio.trends.storage.FriendStorage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils
{
	public static Uri	imageUri;

	/**
	 * Calculate Sample Size
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Uses the bounds filled in by an inJustDecodeBounds pass and takes the smaller of the two
		// rounded ratios. Example: 1600x1200 with a 400x480 target gives round(2.5)=3 and
		// round(4.0)=4, so 3.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth)
		{
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	// decode image using sample size
	public static Bitmap decodeSampledBitmap(String filePath)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight without allocating pixels; the second
		// decode applies the derived sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 400, 480);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	// decode image using File Path, and scale size
	public static Bitmap decodeScaledBitmap(String filePath, int scale)
	{
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		final int width = options.outWidth;
		final int height = options.outHeight;
		// The longer side is divided by scale: 2000x1000 with scale 500 gives 4, so the long side
		// comes out near 500 px; a result below 1 decodes at full size.
		options.inSampleSize = width > height ? width / scale : height / scale;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * 获取图片的真实地址
	 * 
	 * @param uri
	 *            Uri of the real image
	 * @param activity
	 *            calling activity
	 * @return the real file path of the uri
	 */
	public static String getRealPathFromUri(Uri uri, Activity activity)
	{
		String filePath = uri.getPath();
		// Paths under /external are media-store content URIs, so the file path is read from the
		// DATA column of the first row; any other URI path is returned as it is.
		if (filePath.startsWith("/external"))
		{
			final String[] proj =
			{
				Images.Media.DATA
			};
			final Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
			final int columnIndex = cursor.getColumnIndexOrThrow(Media.DATA);
			cursor.moveToFirst();
			// Get the real path of the image
			filePath = cursor.getString(columnIndex);
			cursor.close();
		}
		return filePath;
	}

	/**
	 * 显示图片选择器
	 */
	public static void showPhotoChooser(final Activity activity)
	{
		final CharSequence[] items =
		{
				activity.getString(R.string.photo), activity.getString(R.string.takepic)
		};
		// Item index 0 is R.string.photo and index 1 is R.string.takepic; taps are handled by
		// PhotoChooserListener.
		new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog)).setTitle(activity.getString(R.string.change_bg))
				.setItems(items, new PhotoChooserListener(activity)).create().show();
	}

	public static void saveBackground(Bitmap bitmap, String friendName)
	{
		// This name must match the one loadBackground reads, and an existing file for the friend
		// is overwritten. Write errors are only printed, so callers get no signal.
		final File backgroundFile = new File(FriendStorage.imageDir, friendName + "bg" + ".jpg");
		try
		{
			// 打开文件输出流
			final BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(backgroundFile));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (final FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (final IOException e)
		{
			e.printStackTrace();
		}
	}

	public static synchronized String encodeBitmapToBase64(String filePath)
	{
		// Going through decodeSampledBitmap downsamples for the 400x480 target before the
		// in-memory PNG compression.
		final Bitmap bitmap = decodeSampledBitmap(filePath);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
		final byte[] bytes = baos.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	public static Bitmap loadBackground(String friendName)
	{
		Bitmap background = null;
		try
		{
			// Yields null when no background was saved, since decodeFile returns null for a
			// missing or undecodable file.
			background = BitmapFactory.decodeFile(FriendStorage.imageDir + "/" + friendName + "bg" + ".jpg");
		} catch (final Exception e)
		{
		}
		return background;
	}
}
