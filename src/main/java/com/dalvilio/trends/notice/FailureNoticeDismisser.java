/*
 * Cancels notification id 100, the shared send-result notice, when run.
 */
package com.dalvilio.trends.notice;

class FailureNoticeDismisser implements Runnable
{
	@Override
	public void run()
	{
		// 取消发送失败的通知
		NotificationUtils.notificationManager.cancel(100);
	}
}
