package com.dalvilio.trends.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class CommunityViewHolder2 {
	final CommunityAdapter2 adapter;
	public TextView name;
	public RadioButton radio;
	
	public CommunityViewHolder2(CommunityAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}
	
}
