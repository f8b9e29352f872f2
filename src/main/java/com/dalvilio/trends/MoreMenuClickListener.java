/*
 * Shows the more menu for MyPageActivity, anchored on its rightButton. Items are removed according
 * to the relation value that MyPageResponseHandler stored. cancel_shield stays only for relation 4
 * and delete_friend only for relation 2, and add_to_blacklist is removed for relation 3.
 * FriendMenuItemClickListener handles the chosen item.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.PopupMenu;

import com.android.internal.view.menu.MenuPopupHelper;
import com.linknock.im.R;

import java.lang.reflect.Field;

class MoreMenuClickListener implements View.OnClickListener
{
    final MyPageResponseHandler handler;
    
    MoreMenuClickListener(final MyPageResponseHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onClick(final View view) {
        final PopupMenu popupMenu = new PopupMenu(this.handler.activity, this.handler.activity.rightButton);
        popupMenu.getMenuInflater().inflate(R.menu.my_page_menu, popupMenu.getMenu());
        if (this.handler.activity.relation != 4) {
            popupMenu.getMenu().removeItem(R.id.cancel_shield);
        }
        if (this.handler.activity.relation != 2) {
            popupMenu.getMenu().removeItem(R.id.delete_friend);
        }
        if (this.handler.activity.relation == 3) {
            popupMenu.getMenu().removeItem(R.id.add_to_blacklist);
        }
        popupMenu.setOnMenuItemClickListener(new FriendMenuItemClickListener(this));
        // force the popup menu to show item icons
        try {
            // Reads PopupMenu's private mPopup field by reflection so the menu draws item icons.
            // If the field is missing or cannot be accessed, the exception is printed and the menu
            // shows with default icon behaviour.
            final Field declaredField = popupMenu.getClass().getDeclaredField("mPopup");
            declaredField.setAccessible(true);
            ((MenuPopupHelper)declaredField.get(popupMenu)).setForceShowIcon(true);
        }
        catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        catch (NoSuchFieldException ex2) {
            ex2.printStackTrace();
        }
        popupMenu.show();
    }
}
