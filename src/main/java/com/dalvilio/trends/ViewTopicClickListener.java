package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class ViewTopicClickListener implements View.OnClickListener {
	final MoodAdapter adapter;
	private final int position;

	ViewTopicClickListener(MoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, TopicTrendsListActivity.class);
		intent.putExtra("parentDesc", adapter.moods.get(position).getParentContentDesc());
		intent.putExtra("parentId", Integer.valueOf(adapter.moods.get(position).getId()).intValue());
		adapter.context.startActivity(intent);
	}
}
