package com.dalvilio.trends;

import android.view.View;

import com.linknock.im.R;

class PhotoClickListener implements View.OnClickListener {
	final MoodAdapter adapter;

	PhotoClickListener(MoodAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int first = (Integer)v.getTag(R.id.ninegridlayout_tag_first);
		int second = (Integer)v.getTag(R.id.ninegridlayout_tag_second);
		adapter.listener.onItemPicClick(first, second);
	}
}
