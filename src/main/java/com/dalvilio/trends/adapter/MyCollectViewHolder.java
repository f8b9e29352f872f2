/*
 * Caches the child views of one collected-post row, together with its owning CollectAdapter, so
 * getView looks them up only when a row is inflated.
 */
package com.dalvilio.trends.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyCollectViewHolder {
	final CollectAdapter adapter;
	public TextView username;
	public ImageView userhead;
	public TextView time;
	
	public ImageView contentImage;
	public TextView content;
	
	public View placeholder;
	
	public MyCollectViewHolder(CollectAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
