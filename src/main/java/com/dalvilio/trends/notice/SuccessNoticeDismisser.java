/*
 * Cancels the shared id-100 send-result notification when the handler runs it.
 */
package com.dalvilio.trends.notice;

class SuccessNoticeDismisser implements Runnable
{
	@Override
	public void run()
	{
		// 取消发送成功的通知
		NotificationUtils.notificationManager.cancel(100);
	}
}
