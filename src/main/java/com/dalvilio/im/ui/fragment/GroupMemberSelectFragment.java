/*
 * Member picker that starts from the group's current members (the "members" extra) and lists all
 * cached friends sorted by pinyin in a sectioned, checkable list. Each tap toggles that friend in
 * the grid adapter's member list, which is the working selection read by both views. Save sends
 * only the ids that were not in the original list.
 */
package com.dalvilio.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.ImGroupManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.ui.base.BaseFragment;
import com.dalvilio.im.ui.report.SectionListAdapter;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** 添加群成员: my friends by pinyin with check boxes, the group's members checked; done adds the ones chosen. */
public class GroupMemberSelectFragment extends BaseFragment {

    /**
     * Its adapter's members list is the working selection: it starts as the old members and each
     * tap changes it.
     */
    MemberGridView memberSelector;
    /** members already in the group cannot be taken off here */
    Boolean allowUnselect = Boolean.FALSE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_member_select, container, false);
        final String groupId = getActivity().getIntent().getStringExtra("session_id");
        // Set by GroupManagerFragment.startAddMember, and kept unchanged as the baseline for the
        // diff on save.
        final List<String> oldMembers = getActivity().getIntent().getStringArrayListExtra("members");
        memberSelector = (MemberGridView) view.findViewById(R.id.member_select_grid);
        // setMembers copies into the adapter's own list, so toggles later do not touch oldMembers.
        memberSelector.getMemberAdapter().setMembers(oldMembers);
        List<Object> friends = new ArrayList<Object>(FriendCacheManager.getInstance().getFriendMap().values());
        Collections.sort(friends, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                // Plain String order of each friend's pinyin, which also sets the order of the
                // sections.
                return ((ImFriendBean) a).pinyinElement.pinyin.compareTo(((ImFriendBean) b).pinyinElement.pinyin);
            }
        });
        final SectionListAdapter listAdapter = new SectionListAdapter(getActivity(), true,
                new GroupMemberSelectAdapter(this, friends));
        ListView listView = (ListView) view.findViewById(R.id.member_select_list);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                List<String> members = memberSelector.getMemberAdapter().members;
                String friendId = ((ImFriendBean) listAdapter.getItem(position)).id;
                // remove returns false when the id is absent, so one tap adds and the next
                // removes.
                if (!members.remove(friendId)) {
                    members.add(friendId);
                }
                // Both views are refreshed, so the grid and the check boxes show the same
                // selection.
                memberSelector.getMemberAdapter().notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.member_select_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        view.findViewById(R.id.member_select_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids not in the original list: for example, old [a, b] and chosen [b, c] give
                // [c], and dropping a is not sent.
                List<String> added = new ArrayList<String>(memberSelector.getMemberAdapter().members);
                added.removeAll(oldMembers);
                if (!added.isEmpty()) {
                    ImGroupManager.getInstance().changeGroupMember(groupId, 0, added);
                }
                // Closes whether or not anything was sent.
                getActivity().finish();
            }
        });
        return view;
    }
}
