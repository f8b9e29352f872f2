/*
 * Opens the mood detail screen for a tapped collection row, passing that row's mood bean.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilio.trends.bean.MyCollectBean;

class MyCollectItemClickListener implements AdapterView.OnItemClickListener {

	final MyCollectExpandClickListener parent;

	private final MyCollectBean[] beans;

	MyCollectItemClickListener(MyCollectExpandClickListener parent, MyCollectBean[] beans) {
		this.parent = parent;
		this.beans = beans;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this.parent.owner.activity,
				MoodInfoActivity.class);
		// position indexes the same beans array the adapter was built from, so rows and beans line
		// up.
		intent.putExtra("moodBean", beans[position].getMoodBean());
		this.parent.owner.activity.startActivity(intent);
	}

}
