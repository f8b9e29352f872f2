package com.dalvilio.trends;

import android.view.View;

class FinishActivityClickListener2 implements View.OnClickListener {

	final BaseTitleActivity activity;
	
	FinishActivityClickListener2(BaseTitleActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
