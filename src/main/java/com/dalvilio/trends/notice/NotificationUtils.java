/*
 * Posts send-status notifications through one lazily fetched NotificationManager that the
 * dismisser runnables share. Success and failure share id 100 and schedule a dismisser three
 * seconds later. Progress and sending notices use caller ids and stay until they are replaced or
 * cancelled.
 */
package com.dalvilio.trends.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.linknock.im.R;

public class NotificationUtils
{
	/**
	 * Set by the first method called with a context. The dismissers read it without a null check,
	 * which holds because they are posted only after it is set.
	 */
	static NotificationManager notificationManager;

	/**
	 * A Handler built without arguments binds to the looper of the thread that loads this class,
	 * and the dismissers run on that thread.
	 */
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
		final Notification notification = new Notification.Builder(context).setTicker(context.getString(R.string.send_successfully)).setContentTitle(context.getString(R.string.send_successfully)).setOnlyAlertOnce(true)
				.setAutoCancel(true).setSmallIcon(R.drawable.send_successfully).setOngoing(false).build();

		// Because both results use id 100, a newer result replaces an older one, and an older
		// pending dismisser cancels whatever id 100 shows when it fires.
		notificationManager.notify(100, notification);
		handler.postDelayed(new SuccessNoticeDismisser(), 3000);
	}

	public static void showSendProgress(Context context, int progress, int max, int notificationId)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		final Notification notification = new Notification.Builder(context).setTicker(context.getString(R.string.send_photo)).setContentTitle(context.getString(R.string.send_photo))
				.setOnlyAlertOnce(true).setAutoCancel(true).setSmallIcon(R.drawable.upload_white).setProgress(max, progress, false).setOngoing(false).build();
		notificationManager.notify(notificationId, notification);
	}

	public static void showSending(Context context, String contentText, int notificationId)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		final Notification notification = new Notification.Builder(context).setTicker(context.getString(R.string.sending)).setContentTitle(context.getString(R.string.sending)).setContentText(contentText)
				.setContentIntent(null).setOnlyAlertOnce(true).setOngoing(true).setSmallIcon(R.drawable.upload_white).build();
		notificationManager.notify(notificationId, notification);
	}

	public static void showSendFailed(Context context)
	{
		if (notificationManager == null)
		{
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		final Notification notification = new Notification.Builder(context).setTicker(context.getString(R.string.send_failed)).setContentTitle(context.getString(R.string.send_failed)).setOnlyAlertOnce(true)
				.setAutoCancel(true).setSmallIcon(R.drawable.send_failed).setOngoing(false).build();

		notificationManager.notify(100, notification);
		handler.postDelayed(new FailureNoticeDismisser(), 3000);
	}
}
