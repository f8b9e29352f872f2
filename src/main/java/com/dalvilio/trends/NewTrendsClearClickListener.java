/*
 * Asks the server to clear the signed-in user's new-trends notifications; the reply handler it
 * creates empties the list on success.
 */
package com.dalvilio.trends;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class NewTrendsClearClickListener implements View.OnClickListener {

	final NewTrendsActivity activity;
	
	NewTrendsClearClickListener(NewTrendsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		TrendsApi.clearTrendsNotify(CurrentUserHolder.getInstance()
				.getUserId(), new ClearTrendsNotifyResponseHandler(this));
	}

}
