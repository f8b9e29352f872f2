/*
 * Handles the reply of a circle-info request for the album screen: it parses the circle, stores it
 * on the activity, and fills the background and avatar images. The background comes from a locally
 * stored copy when one is found; otherwise it is shown from the network and saved for next time.
 */
package com.dalvilio.trends;

import android.widget.Toast;

import com.dalvilio.trends.image.BitmapUtils;
import com.dalvilio.trends.image.ImageUtils;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class CircleInfoResponseHandler extends JsonHttpResponseHandler {

	final MyAlbum owner;

	CircleInfoResponseHandler(MyAlbum activity) {
		owner = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogHelper.logInfo(MyAlbum.TAG, "getCirInfo JsonHttpResponseHandler onSuccess response: "
				+ response);

		// Any exception in the success branch, including a missing "circle" object, ends in a
		// failure toast; a result that is not ok is passed over without a message.
		boolean result = JsonParser.isResultOk(response);
		try {
			if (result) {
				owner.circle = JsonParser.parseCircle(response.getJSONObject("circle"));
				// Keyed by the circle's username, so each user has one stored background.
				owner.background = BitmapUtils.loadBackground(owner.circle.getUsername());
				if (owner.background != null) {
					owner.backgroundView.setImageBitmap(owner.background);
				} else {
					ImageUtils.showImage(owner.backgroundView, "http://www.media-server.example/service/upload" + owner.circle.getHeadimage());
					ImageUtils.loadImageAndSaveBackground("http://www.media-server.example/service/upload" + owner.circle.getHeadimage(), owner.circle.getUsername());
				}
				// The avatar is loaded from the network every time, unlike the background.
				ImageUtils.showImage(owner.avatarView, "http://www.media-server.example/service/upload" + owner.circle.getHeadimage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner, R.string.operator_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
