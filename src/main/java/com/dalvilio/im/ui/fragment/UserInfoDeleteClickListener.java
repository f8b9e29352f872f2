/*
 * On click, opens a chat with the contact and then finishes the user info activity, so pressing
 * back from the chat skips this screen.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.util.ImUiHelper;

class UserInfoDeleteClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;
    private final ImFriendBean contact;

    UserInfoDeleteClickListener(UserInfoFragment fragment, ImFriendBean contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        ImUiHelper.openChat(fragment.getActivity(), contact);
        fragment.getActivity().finish();
    }
}
