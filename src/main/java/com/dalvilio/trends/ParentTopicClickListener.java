/*
 * Opens TopicTrendsListActivity for the topic a post belongs to, passing the mood's parent
 * description and parent id.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class ParentTopicClickListener implements View.OnClickListener {
	final MoodAdapter adapter;
	private final int position;

	ParentTopicClickListener(MoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, TopicTrendsListActivity.class);
		intent.putExtra("parentDesc", adapter.moods.get(position).getParentContentDesc());
		// TopicTrendsListActivity reads this extra with getIntExtra and a default of -1.
		intent.putExtra("parentId", adapter.moods.get(position).getParentId());
		adapter.context.startActivity(intent);
	}
}
