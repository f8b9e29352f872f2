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
        if (activity.filteredFriends != null && activity.filteredFriends.size() > 0) {
            if (activity.filteredFriends.get(position).isSec()) {
                activity.filteredFriends.get(position).setSec(false);
            } else {
                activity.filteredFriends.get(position).setSec(true);
            }
        } else {
            if (activity.friends.get(position).isSec()) {
                activity.friends.get(position).setSec(false);
            } else {
                activity.friends.get(position).setSec(true);
            }
        }
        activity.adapter.notifyDataSetChanged();
    }
}
