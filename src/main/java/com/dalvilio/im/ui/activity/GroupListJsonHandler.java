/*
 * Turns the server's community group reply into the neighbor list's rows. Each group becomes a
 * LaundUsersBean plus an int flag in list.users and list.flags, and its name is cached in
 * FriendCacheManager under the group id. Unless showEnteredOnly is set, splitter rows are inserted
 * where entered groups begin and where they give way to groups not entered; with it set, only
 * entered groups are kept. Each path that completes builds a fresh LaudUsersAdapter wired to the
 * list's mode, flags and item button listener, and attaches it to the list view.
 */
package com.dalvilio.im.ui.activity;

import android.widget.Toast;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.trends.adapter.LaudUsersAdapter;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupListJsonHandler extends JsonHttpResponseHandler{

	final NewNeighborList list;

	GroupListJsonHandler(NewNeighborList newNeighborList) {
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
	    			JSONArray originalArray = response.getJSONArray("groups");
	    			// An empty reply shows an empty list; list.flags keeps its previous value and
	    			// is handed to the new adapter.
	    			if(originalArray.length() <= 0){
						list.users = new LaundUsersBean[0];
						list.adapter = new LaudUsersAdapter(list.users, list);
						list.adapter.setButtonText("通过验证");
						list.adapter.setFlags(list.flags);
						list.adapter.setMode(list.mode);
						list.adapter.setClickListener(list.itemButtonListener);
						list.listView.setAdapter(list.adapter);
						list.adapter.notifyDataSetChanged();
	    			}else{
						int originalLen = originalArray.length();
						JSONArray groupArray = new JSONArray();
	    				if(!list.showEnteredOnly){
							//把全部群组列表在已进入的群组列表中分开
	    			 
							for(int i=0; i<originalLen; i++){
								// Splitters follow the reply's order: an entered first group gets
								// the entered splitter before it, and each step from entered to
								// not entered gets the other one. E.g. entered values [1, 1, 0]
								// become [splitEntered, g0, g1, splitNotEntered, g2], while [0, 1]
								// gets no splitter.
								if(i == 0 && originalArray.getJSONObject(i).getInt("entered") == 1){
									//添加分割栏已进入群组
									JSONObject temp = new JSONObject();
									temp.put("groupName", "splitEnteredGroup");
									groupArray.put(temp);
								}else if(i > 0 && originalArray.getJSONObject(i).getInt("entered") == 0 && originalArray.getJSONObject(i-1).getInt("entered") == 1){
									//添加分割栏未进入群组
									JSONObject temp = new JSONObject();
									temp.put("groupName", "splitNotEnteredGroup");
									groupArray.put(temp);
								}
								groupArray.put(originalArray.getJSONObject(i));
							}
							// Both arrays are sized from the expanded array, splitters included,
							// so list.users and list.flags stay index-aligned with the list view
							// rows.
							int len = groupArray.length();
							list.users = new LaundUsersBean[len];
							list.flags = new int[len];
							for(int i=0; i<len; i++){
								JSONObject temp = groupArray.getJSONObject(i);
								
								LaundUsersBean user = new LaundUsersBean();
								// Splitter rows are recognised by the groupName marker added above
								// and get empty fields with flag 1 or 3, whose upper byte is 0.
								if(temp.getString("groupName").equals("splitEnteredGroup")){
									user.setHeadimage("");
									user.setSex(0);
									user.setUid("");
									user.setNickname("splitEnteredGroup");
									user.setSignname("");
									//分割栏状态为1
									list.flags[i] = 1;
									list.users[i] = user;
								}else if(temp.getString("groupName").equals("splitNotEnteredGroup")){
									user.setHeadimage("");
									user.setSex(0);
									user.setUid("");
									user.setNickname("splitNotEnteredGroup");
									user.setSignname("");
									list.users[i] = user;
									//分割栏状态为3
									list.flags[i] = 3;
								}else{
									//社区群组
									user.setHeadimage(temp.getString("groupAvatar"));
									// Group rows use sex -1 and the group id as uid; the flag
									// keeps type 2 in the low byte and entered in bits 8 to 15, so
									// entered 1 gives 2 | 256 = 258 and entered 0 gives 2.
									user.setSex(-1);
									user.setUid(Integer.toString(temp.getInt("groupId")));
									user.setNickname(temp.getString("groupName"));
									user.setSignname(temp.getString("groupAdesc"));
									FriendCacheManager.getInstance().getGroupNames().put(user.getUid(), user.getNickname());
									int entered = temp.getInt("entered");
									list.users[i] = user;
									//群组list group的状态为2
									//第8~15位的数值代表entered值
									list.flags[i] = (2&0xFF) | ((entered & 0xFF) << 8);
								}
								
							}
	    				}else{
	 
			    			 // With showEnteredOnly set, groups whose entered is not 1 are dropped
			    			 // and no splitters are added, so every row gets flag 258.
			    			 List<LaundUsersBean> groupList = new ArrayList<LaundUsersBean>();
	    					//当前已进入的群组
	    	    			for(int i=0; i<originalLen; i++){
	    	    				JSONObject temp = originalArray.getJSONObject(i);
	    	    				if(temp.getInt("entered") == 1){
			    	    			LaundUsersBean user = new LaundUsersBean();
									user.setHeadimage(temp.getString("groupAvatar"));
									user.setSex(-1);
									user.setUid(Integer.toString(temp.getInt("groupId")));
									user.setNickname(temp.getString("groupName"));
									user.setSignname(temp.getString("groupAdesc"));
									FriendCacheManager.getInstance().getGroupNames().put(user.getUid(), user.getNickname());
			    	    			
									groupList.add(user);
	    	    				}
	    	    			}
	    	    			
	    	    			list.users = new LaundUsersBean[groupList.size()];
	    	    			list.flags = new int[groupList.size()];
	    	    			for(int i=0; i<groupList.size(); i++){
	    	    				list.users[i] = groupList.get(i);
	    	    				list.flags[i] = (2&0xFF) | ((1 & 0xFF) << 8);
	    	    			}
	    				}
			    			
				    	// Both filled paths share this adapter setup, which uses a different
				    	// button text from the empty path.
				    	list.adapter = new LaudUsersAdapter(list.users, list);
				    	list.adapter.setButtonText("加入该群");
				    	list.adapter.setFlags(list.flags);
				    	list.adapter.setMode(list.mode);
				    	list.adapter.setClickListener(list.itemButtonListener);
				    	list.listView.setAdapter(list.adapter);
				    	list.adapter.notifyDataSetChanged();
					 }
	    			
					} catch (JSONException e) {
						// A JSONException skips the adapter rebuild, though list.users and
						// list.flags may already have been replaced and partly filled.
						e.printStackTrace();
					}
	    	}else{
	    		Toast.makeText(list, R.string.operator_fail, Toast.LENGTH_SHORT).show();
	    	}
		
	}

}
