/*
 * Turns a tap in the neighbour list into a group membership change for the logged-in user only,
 * using the tapped row's uid as the target.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import com.dalvilio.im.imlib.ImGroupManager;
import com.dalvilio.im.imlib.IMConnectionManager;

import java.util.ArrayList;
import java.util.List;

class JoinGroupClickListener implements View.OnClickListener {
    final NewNeighborList neighborList;

    JoinGroupClickListener(NewNeighborList list) {
        neighborList = list;
    }

    @Override
    public void onClick(View view) {
        if (neighborList.mode == 12) {
            // The view's tag holds the row index into neighborList.users.
            int position = (Integer) view.getTag();

            List<String> uids = new ArrayList<>();
            uids.add(IMConnectionManager.getInstance().getLoginId());
            // A null or empty uid stops here, before changeGroupMember is called.
            if (neighborList.users[position].getUid() == null || neighborList.users[position].getUid().isEmpty()) {
                return;
            }
            ImGroupManager.getInstance().changeGroupMember(neighborList.users[position].getUid(), 0, uids);
        }
    }
}
