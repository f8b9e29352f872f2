/*
 * Toggles the selection flag of the tapped contact row, then makes the adapter redraw the list.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {

    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // While a non-empty filter result exists, the list shows the filtered friends, so the
        // position indexes that list; otherwise it indexes the full friends list.
        if (activity.filteredFriends != null && activity.filteredFriends.size() > 0) {
            if (activity.filteredFriends.get(position).isSelected()) {
                activity.filteredFriends.get(position).setSelected(false);
            } else {
                activity.filteredFriends.get(position).setSelected(true);
            }
        } else {
            if (activity.friends.get(position).isSelected()) {
                activity.friends.get(position).setSelected(false);
            } else {
                activity.friends.get(position).setSelected(true);
            }
        }
        // Selection is stored on the friend objects, so the adapter must redraw to show the new
        // check state.
        activity.adapter.notifyDataSetChanged();
    }
}
