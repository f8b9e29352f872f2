/*
 * Handler callback on the mood list screen. It takes the Base64 text posted by FetchMessageThread
 * as message 0 and sends it, with the user id, through TrendsApi.updateCircle.
 */
package com.dalvilio.trends;

import android.os.Handler;
import android.os.Message;

import com.dalvilio.trends.net.TrendsApi;

/**
 * @description 信息处理
 * 
 *
 */
class ResultMessageCallback implements Handler.Callback{
	
	final MoodListActivity activity;
	
	ResultMessageCallback(MoodListActivity moodListActivity){
		this.activity = moodListActivity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		//处理接收到的图片数据
		case 0:
			String encode = msg.obj.toString();
			TrendsApi.updateCircle(activity.uid, encode, new DefaultJsonResponseHandler(activity));
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback as well.
		return false;
	}

}
