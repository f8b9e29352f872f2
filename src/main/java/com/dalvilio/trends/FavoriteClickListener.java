/*
 * Opens the interest selection screen for the signed-in user, passing the user id, the personal
 * info screen's current interests and a flag asking that screen to show a back action.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.activity.FavoriteSelectActivity;

class FavoriteClickListener implements View.OnClickListener {

	final PersonalInfoActivity activity;
	
	FavoriteClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				FavoriteSelectActivity.class);
		intent.putExtra("uid",
				CurrentUserHolder.getInstance().getUserId());
		intent.putExtra("interest", activity.interests);
		intent.putExtra("need_back_action", true);
		activity.startActivity(intent);
	}

}
