/*
 * Opens the full-size portrait screen for the shown contact's avatar.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.ui.activity.DetailPortraitActivity;

class UserInfoAvatarClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;
    private final ImFriendBean contact;

    UserInfoAvatarClickListener(UserInfoFragment fragment, ImFriendBean contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DetailPortraitActivity.class);
        // The contact's avatar URL is sent together with a true is_image_contact_avatar flag.
        intent.putExtra("key_avatar_url", contact.avatar);
        intent.putExtra("is_image_contact_avatar", true);
        fragment.startActivity(intent);
    }
}
