/*
 * Turns messages posted to the fragment's handler into server calls: a message with what 0 carries
 * a mood id in obj and sends an update for it with the current user's id.
 */
package com.dalvilio.trends;

import android.os.Handler;
import android.os.Message;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class MoodMessageCallback implements Handler.Callback {

	final BaseMoodListFragment fragment;

	MoodMessageCallback(BaseMoodListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			String moodid = msg.obj.toString();
			TrendsApi.updateCircle(CurrentUserHolder.getInstance().getUserId(), moodid,
					fragment.responseHandler);
			break;
		}
		// Returning false lets the Handler run its own handleMessage after this callback as well.
		return false;
	}
}
