/*
 * Opens the detail of the mood tapped in the topic list by passing the mood and its row position
 * to openMoodInfo on TopicTrendsListActivity.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;

/**
 * @description 话题列表的条目点击事件
 * 
 *
 */
class TopicTrendsItemClickListener implements AdapterView.OnItemClickListener{

	//深入话题详情
	final TopicTrendsListActivity activity;
	TopicTrendsItemClickListener(TopicTrendsListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes moods directly, so rows and moods have to line up one to one.
		activity.openMoodInfo(activity.moods.get(position),position);
	}

}
