/*
 * Handles the server reply to a quick add-friend request. When JsonParser reports the result as
 * OK, it reads friend.notifyContent, caches a friend record in the shared FriendCacheManager map
 * for each entry of type 7 or 8, and then asks for the new-neighbor list again through the list's
 * newNeighborHandler so the page redraws. A failed request or a non-OK result only shows an
 * operation-failed toast.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.util.contact.ContactUtils;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.URLDecoder;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendNotifyJsonHandler extends JsonHttpResponseHandler{

	/**
	 * The click listener that sent the request; its list activity is the toast context and the
	 * owner of the refresh handler.
	 */
	final NeighborAddFriendClickListener parent;

	FriendNotifyJsonHandler(NeighborAddFriendClickListener addFriendListener) {
		parent = addFriendListener;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONObject errorResponse) {
		LogHelper.logInfo("NewNeighborList", "JsonHttpResponseHandler onFailure statusCode is:"
	    		 +statusCode+", response is: "+errorResponse);
	       	super.onFailure(statusCode, headers, e, errorResponse);
	       	Toast.makeText(parent.list, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	}

	

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		 LogHelper.logInfo("NewNeighborList",  "JsonHttpResponseHandler onSuccess response is: "+response);
	    	// Only a reply JsonParser accepts as OK is parsed; otherwise nothing is cached or
	    	// refreshed.
	    	if(JsonParser.isResultOk(response)){
	    		 try {
						// The notify array is carried as a string in an intent extra and parsed
						// back into a JSONArray before it is walked.
						Intent intent = new Intent("com.dalvilio.im.action.interact_notify");
						intent.putExtra("notify_content", response.getJSONObject("friend").getJSONArray("notifyContent").toString());
						
						String notifyContent = intent.getStringExtra("notify_content");
						JSONArray notifies = new JSONArray(notifyContent);
						for(int i=0; i<notifies.length(); i++){
							int type = notifies.getJSONObject(i).getInt("type");
							//类型为7或8时，更新FriendCacheManager中对应的值
							if(type == 7 || type == 8){
									ImFriendBean friend = new ImFriendBean();
									
									friend.avatar = notifies.getJSONObject(i).getString("avatar");
									
									friend.departId = Integer.toString(notifies.getJSONObject(i).getInt("departId"));
									
									friend.email = notifies.getJSONObject(i).getString("email");
									
									// The numeric id and departId are stored as decimal strings,
									// e.g. id 42 becomes "42", which is also the friend map key; a
									// missing or non-numeric field throws JSONException and the
									// remaining entries are skipped.
									friend.id = Integer.toString(notifies.getJSONObject(i).getInt("id"));
									
									friend.jobNum = notifies.getJSONObject(i).getInt("jobNum");
									
									friend.name = notifies.getJSONObject(i).getString("uname");
									
									//utf8解码
									try {
										// A decoding failure is only printed, leaving nickName
										// unset, and pinyin is still filled from whatever nickName
										// holds.
										friend.nickName = URLDecoder.decode(notifies.getJSONObject(i).getString("nickName"), "utf-8");
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									ContactUtils.fillPinyin(null, friend.nickName, friend.pinyinElement);
									
									friend.position = notifies.getJSONObject(i).getString("position");
									
									friend.status = notifies.getJSONObject(i).getInt("status");
									
									friend.sex = notifies.getJSONObject(i).getInt("sex");
									
									friend.telephone = notifies.getJSONObject(i).getString("telephone");
									
									friend.title = notifies.getJSONObject(i).getString("title");
										
									friend.userType = notifies.getJSONObject(i).getInt("userType");
									
									// put replaces any friend already cached under the same id.
									FriendCacheManager.getInstance().getFriendMap().put(friend.id, friend);
								
							}
						}
					} catch (JSONException e) {
						// After a JSONException the loop stops, but the new-neighbor list is still
						// fetched again, since that call sits after the try block.
						e.printStackTrace();
					}
	    		 //重新拉取新邻居列表
	    		 TrendsApi.getNewNeighbors(CurrentUserHolder.getInstance().getUserId(), parent.list.newNeighborHandler);
	    	}else{
	    		Toast.makeText(parent.list, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	    	}
	}

	
	

}
