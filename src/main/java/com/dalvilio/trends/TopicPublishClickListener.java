/*
 * Opens PublishActivity to post under a topic card, passing the card mood's id converted to an int
 * as parentId.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class TopicPublishClickListener implements View.OnClickListener {
	final MoodAdapter adapter;
	private final int position;

	TopicPublishClickListener(MoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PublishActivity.class);
		intent.putExtra("parentId", Integer.valueOf(adapter.moods.get(position).getId()).intValue());
		adapter.context.startActivity(intent);
	}
}
