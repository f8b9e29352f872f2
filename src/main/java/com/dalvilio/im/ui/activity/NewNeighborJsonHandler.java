/*
 * Turns the server's new-neighbor reply into the neighbor list's rows. Each entry becomes a
 * LaundUsersBean and a flag that packs its message type and status; on success these replace
 * list.users and list.flags, and a fresh adapter is attached to the list view. Failures, non-OK
 * results and parse errors show an operation-failed toast.
 */
package com.dalvilio.im.ui.activity;

import android.widget.Toast;

import com.dalvilio.trends.adapter.LaudUsersAdapter;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewNeighborJsonHandler extends JsonHttpResponseHandler{

	final NewNeighborList list;
	
	NewNeighborJsonHandler(NewNeighborList newNeighborList) {
		list = newNeighborList;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			JSONObject errorResponse) {
		LogHelper.logInfo("NewNeighborList", "JsonHttpResponseHandler onFailure statusCode is:"
	    		 +statusCode+", response is: "+errorResponse);
	       	super.onFailure(statusCode, headers, e, errorResponse);
	       	Toast.makeText(list, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		 LogHelper.logInfo("NewNeighborList",  "JsonHttpResponseHandler onSuccess response is: "+response);
	    	if(JsonParser.isResultOk(response)){
	    		 try {
						JSONArray array = response.getJSONArray("newNeighbors");
						int len = array.length();
						// Rows are built in local arrays and assigned only after the whole loop,
						// so a JSONException partway leaves the shown list as it was.
						if(len > 0){
							LaundUsersBean[] users = new LaundUsersBean[len];
							int[] flags = new int[len];
							for(int i=0; i<len; i++){
								JSONObject temp = array.getJSONObject(i);
								LaundUsersBean user = new LaundUsersBean();
								user.setHeadimage(temp.getString("avarta"));
								user.setSex(temp.getInt("sex"));
								user.setUid(Integer.toString(temp.getInt("uid")));
								user.setNickname(temp.getString("nickname"));
								//邻居验证
								
								int messageType = temp.getInt("type");
								
								// Type 1 takes the sign text from content and type 2 from
								// signname; any other type leaves it unset.
								if(messageType == 1){
									user.setSignname(temp.getString("content"));
									
								}else if(messageType == 2){
									user.setSignname(temp.getString("signname"));
								}
								users[i] = user;
								
								// The low byte holds the type and bits 8 to 15 the status, each
								// masked to 8 bits; e.g. type 1 with status 2 gives 1 | 512 = 513,
								// and a status of 256 or more loses its upper bits.
								int status = temp.getInt("status");
								//低位代表类型，第8~15位代表状态
								flags[i] = (messageType&0xFF) | ((status &0xFF) << 8);
							}
							list.users = users;
							list.flags = flags;
							
							list.adapter = new LaudUsersAdapter(list.users, list);
							list.adapter.setButtonText("通过验证");
							list.adapter.setFlags(list.flags);
							list.adapter.setMode(list.mode);
							list.adapter.setClickListener(list.itemButtonListener);
							list.listView.setAdapter(list.adapter);
							list.adapter.notifyDataSetChanged();
						}else{
							// An empty reply clears the rows but keeps the previous list.flags,
							// which go to the adapter unchanged.
							list.users = new LaundUsersBean[0];
							list.adapter = new LaudUsersAdapter(list.users, list);
							list.adapter.setButtonText("通过验证");
							list.adapter.setFlags(list.flags);
							list.adapter.setMode(list.mode);
							list.adapter.setClickListener(list.itemButtonListener);
							list.listView.setAdapter(list.adapter);
							list.adapter.notifyDataSetChanged();
						}
		    		
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(list, R.string.operator_fail, Toast.LENGTH_SHORT).show();
					}
	    	}else{
	    		Toast.makeText(list, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	    	}
	}
	

}
