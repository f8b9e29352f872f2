/*
 * Opens the group management page and finishes the neighbor list, so going back does not return to
 * it.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;

class GroupManageClickListener implements View.OnClickListener{

	final NewNeighborList list;
	
	GroupManageClickListener(NewNeighborList newNeighborList) {
		list = newNeighborList;
	}

	@Override
	public void onClick(View v) {
		list.startActivity(new Intent(list, GroupManagermentActivity.class));
		list.finish();
	}

}
