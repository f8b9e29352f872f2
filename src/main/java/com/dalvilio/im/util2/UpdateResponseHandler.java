/*
 * Parses the update-check reply into the manager's params and hasUpdate flag, then posts message 3
 * so the dialog logic runs on the manager's handler. On HTTP failure it only logs and shows a
 * toast.
 */
package com.dalvilio.im.util2;

import android.widget.Toast;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateResponseHandler extends JsonHttpResponseHandler {

	final UpdateManager manager;
	
	UpdateResponseHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error,
			JSONObject response) {
		super.onFailure(statusCode, headers, error, response);
		// 显示操作失败的提示
		LogHelper.logInfo("UpdateManager", "JsonHttpResponseHandler onFailure statusCode is:"
				+ statusCode + ", response is: " + response);
		Toast
				.makeText(manager.context, R.string.operator_fail,
						Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject response) {
		LogHelper
		.logInfo("UpdateManager", "JsonHttpResponseHandler onSuccess statusCode is:"
				+ statusCode + ", response is: " + response);
		super.onSuccess(statusCode, headers, response);
		if (JsonParser.isResultOk(response)) {
			try {
				
				int versionCode = manager.getVersionCode(manager.context);
				int vercode = response.getInt("vercode");
				String url = response.getString("url");
				// The file name is the text after the last slash, e.g. .../files/app-2.apk gives
				// app-2.apk; a URL with no slash is used whole.
				String name = url.substring(url.lastIndexOf("/")+1);
				String realseMsg = response.getString("releasemsg");
				LogHelper.logInfo("UpdateManager", "App url: "+url+", name: "+name);
				manager.params.put("url", url);
				manager.params.put("name", name);
				manager.params.put("realseMsg", realseMsg);
				// Strictly greater only: local 12 and server 12 means no update.
				if (vercode > versionCode) {
					manager.hasUpdate = true;
				} else {
					manager.hasUpdate = false;
				}
			} catch (JSONException e) {
				// Params set before the failing key stay in the map, but hasUpdate false keeps
				// them from being offered.
				manager.hasUpdate = false;
				e.printStackTrace();
			}
		} else {
			manager.hasUpdate = false;
		}
		manager.handler.sendEmptyMessage(3);
	}
}
