/*
 * Opens the add-new-friend screen from the contact page with a plain intent, started through the
 * fragment so it opens over the host activity.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.AddNewFriendActivity;

class ContactAddFriendClickListener implements View.OnClickListener {
    final ContactFragment fragment;

    ContactAddFriendClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AddNewFriendActivity.class);
        fragment.startActivity(intent);
    }
}
