/*
 * Reacts to taps in the group member grid and acts only on the add-member cell; taps on member
 * cells do nothing.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class GroupManagerItemClickListener implements AdapterView.OnItemClickListener {

    final GroupManagerFragment fragment;

    GroupManagerItemClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The member adapter decides which position is the add button, so this check works
        // wherever that cell sits in the grid.
        if (fragment.memberGrid.getMemberAdapter().isAddButton(position)) {
            // 点击添加成员按钮
            GroupManagerFragment.logger.debug("groupmgr#click add MemberButton");
            fragment.startAddMember();
        }
    }
}
