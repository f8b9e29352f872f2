/*
 * Grid of group member ids, drawn with friends' nicknames, whose adapter holds the member list
 * other screens read and change. When showAddButton is set, one extra "+" cell follows the
 * members. Cells are built fresh on each getView call.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvilio.im.entity.User;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;

import java.util.ArrayList;
import java.util.List;

/** The members of a group (in the add screen: with the ones chosen); the group manager's grid ends with "+". */
public class MemberGridView extends GridView {

    private final MemberAdapter adapter = new MemberAdapter();

    public MemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The adapter is attached as the view is built, so it is ready as soon as the layout
        // inflates the grid.
        setAdapter(adapter);
    }

    public MemberAdapter getMemberAdapter() {
        return adapter;
    }

    public class MemberAdapter extends BaseAdapter {
        /**
         * Final and only changed in place, so screens holding this list see every change.
         */
        final List<String> members = new ArrayList<String>();
        boolean showAddButton;

        /**
         * Copies the given ids, so later changes to the caller's list do not affect the grid.
         */
        void setMembers(List<String> ids) {
            members.clear();
            members.addAll(ids);
            notifyDataSetChanged();
        }

        public boolean isAddButton(int position) {
            // The "+" cell is the one right after the last member, so with 3 members it is at
            // position 3.
            return showAddButton && position == members.size();
        }

        public boolean isSelected(String id) {
            return members.contains(id);
        }

        @Override
        public int getCount() {
            return members.size() + (showAddButton ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The "+" cell has no item and returns null.
            return isAddButton(position) ? null : members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(getContext());
            if (isAddButton(position)) {
                view.setText("+");
            } else {
                String id = members.get(position);
                ImFriendBean friend = FriendCacheManager.getInstance().getFriendMap().get(id);
                User me = IMConnectionManager.getInstance().getCurrentUser();
                // A friend's nickname wins, then the current user's own nickname when the id is
                // theirs, and otherwise the raw id is shown.
                view.setText(friend != null ? friend.nickName : me != null && id.equals(me.getUserId()) ? me.getNickName() : id);
            }
            return view;
        }
    }
}
