package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

/** "@邻居": picks the neighbours to name in the mood (ContactsActivity, request 2, result "atpeople"). */
class AtNeighboursClickListener implements View.OnClickListener {
	final PublishActivity activity;

	AtNeighboursClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Request code 2 is what tells this result apart from the other results PublishActivity
		// receives.
		activity.startActivityForResult(new Intent(activity, ContactsActivity.class), 2);
	}
}
