/*
 * Uploads the publish screen's images one at a time, with a new handler chained for each image.
 * Each handler adds up the bytes of all real image files and the bytes already sent before its own
 * file, and feeds both into the progress notification with id 0. On success it starts the next
 * upload; after the last image it shows success and broadcasts a refresh of the user's moods. Any
 * failure replaces the progress notification with a failure one.
 */
package com.dalvilio.trends;

import android.content.Intent;

import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.notice.NotificationUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadHandler extends JsonHttpResponseHandler {
	final PublishActivity activity;
	String uid;
	int index;
	int totalSize;
	int completedSize;

	/**
	 * index counts from 1; a handler created in onSuccess with index k uploads imagePaths entry
	 * k-1.
	 */
	public ImageUploadHandler(PublishActivity activity, int index, String uid) {
		this.activity = activity;
		this.index = index;
		this.uid = uid;
		totalSize = 0;
		completedSize = 0;
		for (int i = 0; i < activity.imagePaths.size(); i++) {
			String filePath = activity.imagePaths.get(i);
			// "ling" marks the add-picture placeholder, not a file
			if (filePath.equals("ling")) {
				continue;
			}
			File file = new File(filePath);
			totalSize += file.length();
			// completedSize keeps the running total up to the entries before index-1; e.g. sizes
			// 100, 200, 300 and index 2 give completedSize 100 and totalSize 600.
			if (i < index - 1) {
				completedSize = totalSize;
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Progress covers the whole batch, so this file's bytesWritten is offset by completedSize
		// and shown against this.totalSize, not the request's own totalSize parameter.
		NotificationUtils.showSendProgress(activity.activity, completedSize + bytesWritten, this.totalSize, 0);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		NotificationUtils.cancelNotification(0, activity.activity);
		NotificationUtils.showSendFailed(activity.activity);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		NotificationUtils.cancelNotification(0, activity.activity);
		NotificationUtils.showSendFailed(activity.activity);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		boolean result = JsonParser.isResultOk(response);
		if (result) {
			// The placeholder is not an image and is left out of the count; with three images plus
			// the placeholder, the handler with index 3 ends the batch.
			int imageCount = activity.imagePaths.contains("ling") ? activity.imagePaths.size() - 1 : activity.imagePaths
					.size();
			if (index < imageCount) {
				try {
					TrendsApi.uploadMoodImage(uid, activity.imagePaths.get(index), new ImageUploadHandler(activity, index + 1, uid));
				} catch (Exception e) {
					NotificationUtils.cancelNotification(0, activity.activity);
					NotificationUtils.showSendFailed(activity.activity);
				}
			} else {
				NotificationUtils.cancelNotification(0, activity.activity);
				NotificationUtils.showSendSuccess(activity.activity);
				activity.sendBroadcast(new Intent("com.dalvilio.trends.action.REFRESH_MY_MOOD"));
			}
		} else {
			try {
				int detail = response.getInt("detail");
				LogHelper.logDebug(PublishActivity.TAG, "upload image error detail is: " + detail);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			NotificationUtils.cancelNotification(0, activity.activity);
			NotificationUtils.showSendFailed(activity.activity);
		}
	}
}
