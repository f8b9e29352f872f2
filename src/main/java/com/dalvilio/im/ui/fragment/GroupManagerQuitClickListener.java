/*
 * Removes the logged-in user from the current group, then closes the screen with result code 1000.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

import com.dalvilio.im.imlib.IMConnectionManager;

import java.util.ArrayList;
import java.util.List;

class GroupManagerQuitClickListener implements View.OnClickListener {
    final GroupManagerFragment fragment;

    GroupManagerQuitClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<String> members = new ArrayList<String>();
        members.add(IMConnectionManager.getInstance().getLoginId());
        // The member list holds only the current user, and 1 is the change-type argument passed to
        // changeGroupMember.
        fragment.imService.getGroupManager().changeGroupMember(fragment.peerEntity.getId(), 1, members);

        // The result is set before finish so the calling activity receives code 1000.
        fragment.getActivity().setResult(1000);
        fragment.getActivity().finish();
    }
}
