/*
 * Broadcast receiver that reloads the community group list when the IM connection reports a group
 * member change or a group creation; the reply goes to the list's groupHandler.
 */
package com.dalvilio.im.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.TrendsApi;

class GroupChangeReceiver extends BroadcastReceiver{

	final NewNeighborList list;
	
	GroupChangeReceiver(NewNeighborList newNeighborList) {
		list =  newNeighborList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A member change reloads only when lc_server_result is true, which defaults to false if
		// the extra is missing; a creation result always reloads, and any other action is ignored.
		if(intent.getAction().equals(IMConnectionManager.ACTION_GROUP_CHANGE_MEMBER_RESULT)){
			//通知activity刷新数据
			boolean result = intent.getBooleanExtra("lc_server_result", false);
	       	LogHelper.logInfo("NewNeighborList", "ACTION_GROUP_CHANGE_TEMP_GROUP_MEMBER_RESULT broadcast received and result is: "+result);
	       	if(result){
	       		TrendsApi.getCommunityGroup(CurrentUserHolder.getInstance().getUserId(), list.groupHandler);
	       	}
		}else if(intent.getAction().equals(IMConnectionManager.ACTION_GROUP_CREATE_RESULT)){
			TrendsApi.getCommunityGroup(CurrentUserHolder.getInstance().getUserId(), list.groupHandler);
		}
		
	}
	
	

}
