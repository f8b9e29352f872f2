/*
 * Applies the choice from the new-neighbor popup menu by rebuilding the list adapter over rows
 * with sex 1, rows with sex 0, or all rows. list.users and list.flags are never changed here, so
 * choosing all again restores the full list. Filtered adapters get flags looked up per row, so
 * each shown row keeps its own type and status.
 */
package com.dalvilio.im.ui.activity;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.dalvilio.trends.adapter.LaudUsersAdapter;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class NeighborMenuItemListener implements PopupMenu.OnMenuItemClickListener{

	final NewNeighborMenuClickListener parent;
	
	NeighborMenuItemListener(
			NewNeighborMenuClickListener newNeighborMenuClickListener) {
		parent = newNeighborMenuClickListener;
	}

	/** The flags of the rows shown, in their order. */
	private int[] flagsOf(LaundUsersBean[] shown) {
		// Each shown row is found in list.users by indexOf, which compares with equals, and its
		// flag is copied from that index; a row equal to an earlier one gets the earlier row's
		// flag.
		List<LaundUsersBean> all = Arrays.asList(parent.list.users);
		int[] flags = new int[shown.length];
		for (int i = 0; i < shown.length; i++) {
			flags[i] = parent.list.flags[all.indexOf(shown[i])];
		}
		return flags;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Any other item id leaves the list unchanged but still reports the click as handled.
		switch(item.getItemId()){
		case R.id.nn_menu_woman:
			List<LaundUsersBean> women = new ArrayList<LaundUsersBean>();
	    	for(LaundUsersBean user : parent.list.users){
	    		if(user.getSex() == 1)
	    			women.add(user);
	    	}
	    	parent.list.adapter = new LaudUsersAdapter(women.toArray(new LaundUsersBean[women.size()]), parent.list);
	    	parent.list.adapter.setButtonText("通过验证");
	    	// Flags come from the new adapter's rows because the filtered array no longer lines up
	    	// with list.flags by index.
	    	parent.list.adapter.setFlags(flagsOf(parent.list.adapter.getUsers()));
	    	parent.list.adapter.setMode(parent.list.mode);
	    	parent.list.adapter.setClickListener(parent.list.itemButtonListener);
	    	parent.list.listView.setAdapter(parent.list.adapter);
	    	parent.list.adapter.notifyDataSetChanged();
			break;
		case R.id.nn_menu_man:
			List<LaundUsersBean> men = new ArrayList<LaundUsersBean>();
	    	for(LaundUsersBean user : parent.list.users){
	    		if(user.getSex() == 0)
	    			men.add(user);
	    	}
	    	parent.list.adapter = new LaudUsersAdapter(men.toArray(new LaundUsersBean[men.size()]), parent.list);
	    	parent.list.adapter.setButtonText("通过验证");
	    	parent.list.adapter.setFlags(flagsOf(parent.list.adapter.getUsers()));
	    	parent.list.adapter.setMode(parent.list.mode);
	    	parent.list.adapter.setClickListener(parent.list.itemButtonListener);
	    	parent.list.listView.setAdapter(parent.list.adapter);
	    	parent.list.adapter.notifyDataSetChanged();
			break;
		case R.id.nn_menu_all:
			parent.list.adapter = new LaudUsersAdapter(parent.list.users, parent.list);
	    	parent.list.adapter.setButtonText("通过验证");
	    	parent.list.adapter.setFlags(parent.list.flags);
	    	parent.list.adapter.setMode(parent.list.mode);
	    	parent.list.adapter.setClickListener(parent.list.itemButtonListener);
	    	parent.list.listView.setAdapter(parent.list.adapter);
	    	parent.list.adapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	

}
