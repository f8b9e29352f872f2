/*
 * Opens a user's page when a blacklist row is tapped, passing that user's uid as the "fid" extra.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {
	
	final BlackListActivity activity;
	
	BlackListItemClickListener(BlackListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MyPageActivity.class);
		// position indexes the activity's users array directly, the same mapping the adapter uses
		// to draw the row.
		intent.putExtra("fid", activity.users[position].getUid());
		activity.startActivity(intent);
	}
}
