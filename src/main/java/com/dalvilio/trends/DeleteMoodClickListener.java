/*
 * Confirms a mood deletion from a dialog. It sends the delete request for the mood at the stored
 * position, removes that mood from the activity's list right away, and refreshes whichever list
 * adapter the activity has.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

import com.dalvilio.trends.net.TrendsApi;
import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * @description 删除按钮点击
 * 
 *
 */
class DeleteMoodClickListener implements DialogInterface.OnClickListener{
	
	/**
	 * Index into activity.moods captured when the dialog was built; it has to still point at the
	 * same mood when the button is pressed.
	 */
	private final int position;

	final MoodListActivity activity;
	DeleteMoodClickListener(MoodListActivity moodListActivity,int position){
		this.activity = moodListActivity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除mood
		String moodId = activity.moods.get(position).getId();
		TrendsApi.deleteMood(moodId, new JsonHttpResponseHandler());
		// The local list changes immediately, without waiting for the delete request's reply.
		activity.moods.remove(position);
		//刷新列表
		if (activity.adapter != null) {
			// adapter takes priority; listAdapter is refreshed only when adapter is null.
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.listAdapter.notifyDataSetChanged();
		}
	}

}
