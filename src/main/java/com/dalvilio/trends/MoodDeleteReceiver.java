/*
 * Broadcast receiver that deletes a mood on the list screen when an intent with action
 * "del.mood.action" arrives, passing its "moodid" extra to delMood.
 */
package com.dalvilio.trends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @description 定义广播接受者删除动态
 * 
 *
 */
class MoodDeleteReceiver extends BroadcastReceiver{
	
	final MoodListActivity activity;

	MoodDeleteReceiver(MoodListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		//验证action
		if (intent.getAction().equals("del.mood.action")) {
			// A missing extra makes getStringExtra return null, which is passed on to delMood as
			// is.
			String moodId = intent.getStringExtra("moodid");
			activity.delMood(moodId);
		}
	}
	

}
