/*
 * Saves the group setting switch: each change of checked state sends the peer's id and type with a
 * 1 or 0 flag.
 */
package com.dalvilio.im.ui.fragment;

import android.widget.CompoundButton;

import com.dalvilio.im.imlib.manager.IMServiceManager;

class GroupManagerMuteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupManagerFragment fragment;

    GroupManagerMuteCheckedListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the switch sends 1 and unchecking sends 0; the last argument is always null
        // here.
        IMServiceManager.getInstance(fragment.getActivity()).updateGroupSetting(fragment.peerEntity.getId(),
                fragment.peerEntity.getType(),
                isChecked ? 1 : 0,
                null);
    }
}
