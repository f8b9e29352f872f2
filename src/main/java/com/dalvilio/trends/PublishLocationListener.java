/*
 * Receives location fixes for the publish screen. It always caches the fix's address on the
 * activity, then shows that address, a locating hint while the address is empty, or the
 * sharing-off text, depending on the share flag.
 */
package com.dalvilio.trends;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.linknock.im.R;

public class PublishLocationListener implements BDLocationListener {
	
	final PublishActivity activity;
	
	public PublishLocationListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.location = location.getAddrStr();
		if (activity.sharePosition) {
			if (!TextUtils.isEmpty(activity.location)) {
				activity.positionText.setText("" + activity.location);
			} else {
				activity.positionText.setText(activity.getString(R.string.loacting));
			}
		} else {
			activity.positionText.setText(activity.getString(R.string.position_off));
		}
	}
}
