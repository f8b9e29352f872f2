/*
 * Background thread that encodes value to Base64 with BitmapUtils. It posts the text to the
 * activity's handler as a message with what 0, which ResultMessageCallback then uploads.
 */
package com.dalvilio.trends;

import android.os.Message;

import com.dalvilio.trends.image.BitmapUtils;

/**
 * @description 开启线程获取信息
 * 
 *
 */
public class FetchMessageThread extends Thread {
	
	final MoodListActivity activity;

	String key;
	String value;

	public FetchMessageThread(MoodListActivity moodListActivity, String key, String value) {
		this.activity = moodListActivity;
		this.key = key;
		this.value = value;
	}

	public void run() {
		super.run();
		Message msg = new Message();
		msg.what = 0;
		msg.obj = BitmapUtils.encodeBitmapToBase64(value);// 编码原始文件为base64
		// The encoding runs on this thread, and the handler delivers the message on its own looper
		// thread.
		this.activity.handler.sendMessage(msg);
	};
}
