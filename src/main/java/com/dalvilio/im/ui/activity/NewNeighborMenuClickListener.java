/*
 * Shows the filter popup menu anchored at the list's menu anchor, with NeighborMenuItemListener
 * applying the chosen item.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;
import android.widget.PopupMenu;

import com.android.internal.view.menu.MenuPopupHelper;
import com.linknock.im.R;

import java.lang.reflect.Field;

class NewNeighborMenuClickListener implements View.OnClickListener{

	final NewNeighborList list;
	
	NewNeighborMenuClickListener(NewNeighborList newNeighborList) {
		list = newNeighborList;
	}

	@Override
	public void onClick(View v) {
		 PopupMenu menu = new PopupMenu(list, list.menuAnchor);
		 menu.getMenuInflater().inflate(R.menu.new_neighbor_menu, menu.getMenu());
		 menu.setOnMenuItemClickListener(new NeighborMenuItemListener(this));
		 try {
			//使popupmenu的menuitem显示图标
				Field field = menu.getClass().getDeclaredField("mPopup");
				// Reads PopupMenu's private mPopup field by reflection to turn on item icons; if
				// the field is missing or inaccessible, the trace is printed and the menu still
				// shows, without icons.
				field.setAccessible(true);
				MenuPopupHelper popupHelper = (MenuPopupHelper) field.get(menu);
				popupHelper.setForceShowIcon(true);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			menu.show();
	}

	

}
