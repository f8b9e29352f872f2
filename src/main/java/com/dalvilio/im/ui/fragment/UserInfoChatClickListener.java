/*
 * Opens a chat with the shown contact, except when that contact is the logged-in user.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.util.ImUiHelper;

class UserInfoChatClickListener implements View.OnClickListener {
    final UserInfoFragment fragment;
    private final ImFriendBean contact;

    UserInfoChatClickListener(UserInfoFragment fragment, ImFriendBean contact) {
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // When the contact's id equals the login id, the tap does nothing, so no one opens a chat
        // with themselves.
        if (!contact.id.equals(IMConnectionManager.getInstance().getLoginId())) {
            ImUiHelper.openChat(fragment.getActivity(), contact);
        }
    }
}
