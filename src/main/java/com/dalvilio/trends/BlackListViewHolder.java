/*
 * Holds the name and avatar views of one blacklist row so that BlackListAdapter can reuse them
 * from the row's tag.
 */
package com.dalvilio.trends;

import android.widget.ImageView;
import android.widget.TextView;

public class BlackListViewHolder {
	
	final BlackListAdapter adapter;
	
	public TextView nameView;
	public ImageView avatarView;
	
	public BlackListViewHolder(BlackListAdapter adapter) {
		this.adapter = adapter;
	}
}
