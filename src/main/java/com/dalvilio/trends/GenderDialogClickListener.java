/*
 * Sends the gender picked in the dialog to the server for the signed-in user, unless it equals the
 * sex the personal info screen already holds.
 */
package com.dalvilio.trends;

import android.content.DialogInterface;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class GenderDialogClickListener implements
		DialogInterface.OnClickListener {

	final GenderClickListener owner;

	GenderDialogClickListener(GenderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (owner.activity.sex == which) {
			return;
		} else {
			// Only the sex argument carries a value; the others are null or -1.
			TrendsApi.updateUser(CurrentUserHolder.getInstance().getUserId(), null,
					which, null, null, null, null,
					-1, new GenderUpdateResponseHandler(this));
		}
	}

}
