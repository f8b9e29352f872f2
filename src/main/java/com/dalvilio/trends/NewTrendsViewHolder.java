/*
 * Holds the child views of one new-trends row, so the adapter looks them up once per inflated row
 * and reuses them when the row is recycled.
 */
package com.dalvilio.trends;

import android.widget.ImageView;
import android.widget.TextView;

public class NewTrendsViewHolder {
	final NewTrendsAdapter adapter;

	public ImageView avatar;
	public TextView markName;
	public TextView time;
	public TextView content;
	public ImageView moodImage;
	public TextView moodContent;
	
	public NewTrendsViewHolder(NewTrendsAdapter adapter) {
		this.adapter = adapter;
	}

}
