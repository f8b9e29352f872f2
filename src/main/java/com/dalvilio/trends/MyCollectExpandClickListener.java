/*
 * Toggles the collection list on the page between hidden and shown, swapping the expand icon to
 * match. Each time the list is shown, a new adapter and item listener are built over the beans
 * captured at construction. Bean data arriving later is therefore only shown through a new
 * instance of this listener.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.trends.adapter.CollectAdapter;
import com.dalvilio.trends.bean.MyCollectBean;
import com.linknock.im.R;

class MyCollectExpandClickListener implements
		View.OnClickListener {

	final MyPageResponseHandler owner;

	private final MyCollectBean[] beans;
	
	MyCollectExpandClickListener(MyPageResponseHandler owner, MyCollectBean[] beans) {
		this.owner = owner;
		this.beans = beans;
	}

	@Override
	public void onClick(View v) {
		if (owner.activity.collectListView.getVisibility() == View.GONE) {
			owner.activity.collectExpandIcon.setImageResource(R.drawable.trends_expand_show);
			owner.activity.collectListView.setVisibility(View.VISIBLE);
			CollectAdapter adapter = new CollectAdapter(beans, owner.activity);
			owner.activity.collectListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			owner.activity.collectListView
					.setOnItemClickListener(new MyCollectItemClickListener(
							this, beans));
		} else {
			owner.activity.collectExpandIcon.setImageResource(R.drawable.trends_expand_normal);
			owner.activity.collectListView.setVisibility(View.GONE);
		}
	}

}
