/*
 * Opens a chat for a tapped group row in the neighbor list, but only for a group the user has
 * entered whose contact the group manager knows.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalvilio.im.imlib.ImGroupManager;
import com.dalvilio.im.imlib.model.ContactBean;
import com.dalvilio.im.imlib.util.ImUiHelper;

class GroupChatItemClickListener implements AdapterView.OnItemClickListener{
    
	final NewNeighborList list;
	
	GroupChatItemClickListener(NewNeighborList newNeighborList) {
		list = newNeighborList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
    {
    	// Bits 8 to 15 of the row flag hold the entered value, so a group flagged 258 gives 1 and
    	// opens, while splitter rows (1 or 3) and groups not entered (2) give 0 and are ignored.
    	int status = list.flags[position] >> 8;
    	if(status == 1 && list.users != null && list.users[position] != null){
    		String uid = list.users[position].getUid();
    		
    		ContactBean contact = ImGroupManager.getInstance().getContact(uid);
    		if(contact != null){
    			ImUiHelper.openChat(list, contact);
    		}
    	}
    }
}
