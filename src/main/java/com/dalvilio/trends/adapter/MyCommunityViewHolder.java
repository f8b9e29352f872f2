/*
 * Caches the name label and radio button of one community row, along with its owning
 * MyCommunityAdapter.
 */
package com.dalvilio.trends.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class MyCommunityViewHolder {
	final MyCommunityAdapter adapter;
	public TextView name;
	public RadioButton radio;
	
	public MyCommunityViewHolder(MyCommunityAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
