/*
 * Opens the personal page of a tapped neighbor row, passing that row's uid as the fid extra.
 */
package com.dalvilio.im.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilio.trends.MyPageActivity;

class NeighborOpenPageListener implements AdapterView.OnItemClickListener {

	final NewNeighborList list;

	NeighborOpenPageListener(NewNeighborList newNeighborList) {
		list = newNeighborList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(list, MyPageActivity.class);
		// The position indexes the adapter's current rows, so it matches the tapped row even after
		// the menu has filtered the list.
		intent.putExtra("fid", list.adapter.getUsers()[position].getUid());
		list.startActivity(intent);

	}

}
