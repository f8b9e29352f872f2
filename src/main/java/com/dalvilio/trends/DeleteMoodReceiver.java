/*
 * Relays "del.mood.action" broadcasts to the owning fragment, which removes the mood whose id
 * arrives in the "moodid" extra.
 */
package com.dalvilio.trends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeleteMoodReceiver extends BroadcastReceiver {

	final BaseMoodListFragment fragment;

	DeleteMoodReceiver(BaseMoodListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("del.mood.action")) {
			String moodId = intent.getStringExtra("moodid");
			fragment.removeMood(moodId);
		}
	}
}
