/*
 * Sends a quick add-friend request for the row whose button was tapped, only while the list is in
 * mode 11.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;

class NeighborAddFriendClickListener implements View.OnClickListener{

	final NewNeighborList list;
	
	NeighborAddFriendClickListener(NewNeighborList newNeighborList) {
		list = newNeighborList;
	}

	@Override
	public void onClick(View v) {
		if(list.mode == 11){
	       	
	       	// The view tag must hold the row index as an Integer; it indexes the adapter's shown
	       	// users, which may be a filtered subset of list.users.
	       	final int position = (Integer) v.getTag();
	       	//快速添加好友
	       	TrendsApi.addFriend(CurrentUserHolder.getInstance().getUserId(), list.adapter.getUsers()[position].getUid(), new FriendNotifyJsonHandler(this));	
	       	
	       }
		
	}

	

}
