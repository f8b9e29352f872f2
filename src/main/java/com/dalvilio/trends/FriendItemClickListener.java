/*
 * Opens the profile page of a tapped search result, passing that user's uid as "fid". The row
 * position indexes searchResults directly, so the list rows must match that array.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final AddNewFriendActivity owner;

	FriendItemClickListener(AddNewFriendActivity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(owner, MyPageActivity.class);
		intent.putExtra("fid", owner.searchResults[position].getUid());
		owner.startActivity(intent);
	}
}
