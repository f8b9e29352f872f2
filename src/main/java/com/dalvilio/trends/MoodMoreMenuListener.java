/*
 * Builds and shows the mood popup menu, anchored at the activity's more button, on each click. It
 * hides menu items by position, wires MoodMenuItemListener for the clicks, and forces icons on
 * through a private field of PopupMenu.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.PopupMenu;

import com.android.internal.view.menu.MenuPopupHelper;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.bean.MoodBean;

import java.lang.reflect.Field;

class MoodMoreMenuListener implements android.view.View.OnClickListener {
    final MoodInfoActivity activity;
    private final MoodBean mood;

    MoodMoreMenuListener(MoodInfoActivity activity, MoodBean mood) {
        this.activity = activity;
        this.mood = mood;
    }

    public void onClick(View view) {
        PopupMenu popupmenu = new PopupMenu(activity, activity.moreButton);
        popupmenu.getMenuInflater().inflate(com.linknock.im.R.menu.mood_info, popupmenu.getMenu());
        // Item 0 is always hidden. Exactly one of items 2 and 3 is hidden, depending on whether
        // the current user wrote the mood, so these positions depend on the item order in the
        // mood_info menu resource.
        popupmenu.getMenu().getItem(0).setVisible(false);
        if (mood.getUser().getUid().equals(CurrentUserHolder.getInstance().getCurrentUser().getUserId()))
            popupmenu.getMenu().getItem(3).setVisible(false);
        else
            popupmenu.getMenu().getItem(2).setVisible(false);
        popupmenu.setOnMenuItemClickListener(new MoodMenuItemListener(this, mood));
        try {
            // Make the popup menu show its item icons via its hidden helper
            Field field = popupmenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            ((MenuPopupHelper) field.get(popupmenu)).setForceShowIcon(true);
        } catch (IllegalAccessException e) {
            // If the field is missing or inaccessible, the menu still shows, just without forced
            // icons.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        popupmenu.show();
    }
}
