/*
 * Reacts to the share-location switch on the publish screen by storing the flag and updating the
 * position text. When sharing is on and an address is already cached, that address shows at once;
 * otherwise location starts and a locating hint shows until PublishLocationListener fills in the
 * address.
 */
package com.dalvilio.trends;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.linknock.im.R;

class LocationCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PublishActivity activity;

	LocationCheckListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.sharePosition = isChecked;
		if (activity.sharePosition) {
			if (!TextUtils.isEmpty(activity.location)) {
				activity.positionText
						.setText(activity.location);
			} else {
				activity.initLocation();
				activity.positionText
						.setText(activity.getString(R.string.loacting));
			}
		} else {
			activity.positionText.setText(activity
					.getString(R.string.position_off));
		}
	}
}
