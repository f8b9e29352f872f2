package com.dalvilio.trends.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.aw;

import com.linknock.im.R;

public class NotificationUtils
{
	static NotificationManager notificationManager;

	private static Handler handler = new Handler();

	public static void cancelNotification(int notificationId, Context context)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		notificationManager.cancel(notificationId);
	}

	public static void showSendSuccess(Context context)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		final Notification notification = new aw(context).c(context.getString(R.string.send_successfully)).a(context.getString(R.string.send_successfully)).b(true)
				.c(true).a(R.drawable.send_successfully).a(false).a();

		notificationManager.notify(100, notification);
		handler.postDelayed(new SuccessNoticeDismisser(), 3000);
	}

	public static void showSendProgress(Context context, int progress, int max, int notificationId)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		final Notification notification = new aw(context).c(context.getString(R.string.send_photo)).a(context.getString(R.string.send_photo))
				.b(true).c(true).a(R.drawable.upload_white).a(max, progress, false).a(false).a();
		notificationManager.notify(notificationId, notification);
	}

	public static void showSending(Context context, String searchString, int notificationId)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		final Notification notification = new aw(context).c(context.getString(R.string.sending)).a(context.getString(R.string.sending)).b(searchString)
				.a((PendingIntent) null).b(true).a(true).a(R.drawable.upload_white).a();
		notificationManager.notify(notificationId, notification);
	}

	public static void showSendFailed(Context context)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		final Notification notification = new aw(context).c(context.getString(R.string.send_failed)).a(context.getString(R.string.send_failed)).b(true)
				.c(true).a(R.drawable.send_failed).a(false).a();

		notificationManager.notify(100, notification);
		handler.postDelayed(new FailureNoticeDismisser(), 3000);
	}
}
