/*
 * Opens the publish screen from the album screen when tapped. The intent is built from the
 * activity's context but started by the activity itself.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

class PublishMoodClickListener implements View.OnClickListener {

	final MyAlbum owner;

	PublishMoodClickListener(MyAlbum activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, PublishActivity.class);
		owner.startActivity(intent);
	}
}
