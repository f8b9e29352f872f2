/*
 * Reports true only when the external storage state string equals MEDIA_MOUNTED.
 */
package com.dalvilio.trends.image;

import android.os.Environment;

public class SdCardUtils
{

	/**
	 * 判断SDCard是否存在
	 */

	public static boolean isSdCardMounted()
	{

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		} else
		{
			return false;
		}
	}
}
