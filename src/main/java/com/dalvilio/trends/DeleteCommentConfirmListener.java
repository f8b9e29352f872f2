/*
 * Deletes a comment of the shown mood: it sends the delete request and then removes the comment
 * from the screen at once, whichever button was pressed.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

import com.dalvilio.trends.net.TrendsApi;
import com.loopj.android.http.JsonHttpResponseHandler;

class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {

	final MoodInfoActivity owner;

	private final int position;

	DeleteCommentConfirmListener(MoodInfoActivity activity, int pos) {
		owner = activity;
		position = pos;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The reply goes to a plain JsonHttpResponseHandler, so the local removal does not wait
		// for or depend on the server's answer.
		TrendsApi.deleteMoodComment(owner.moodBean.getComment()[position].getId(),
				new JsonHttpResponseHandler());
		owner.removeComment(position);
	}
}
