/*
 * Adapts the activity's users array to the blacklist list view, showing each user's nickname and
 * avatar. Rows reuse inflated views through a BlackListViewHolder stored as the view tag, so
 * findViewById runs only when a new row is inflated.
 */
package com.dalvilio.trends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.trends.image.ImageUtils;
import com.linknock.im.R;

public class BlackListAdapter extends BaseAdapter {
	
	final BlackListActivity activity;
	
	public BlackListAdapter(BlackListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// Reads the activity's array on every call, so the count follows whichever array
		// BlackListLoadResponseHandler last stored there.
		return activity.users.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.users[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		BlackListViewHolder h;
		if (convertView == null) {
			h = new BlackListViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.blacklist_list_item, parent, false);
			h.nameView = (TextView) convertView.findViewById(R.id.markname);
			h.avatarView = (ImageView) convertView.findViewById(R.id.head);
			convertView.setTag(h);
		} else {
			h = (BlackListViewHolder) convertView.getTag();
		}

		h.nameView.setText(activity.users[pos].getNickname());
		// The avatar address is the fixed upload path with the user's headimage value appended
		// directly, with no separator added.
		ImageUtils.showImage(h.avatarView, "http://www.service-host.example/LCService/upload/avatar"
				+ activity.users[pos].getHeadimage());

		return convertView;
	}
}
