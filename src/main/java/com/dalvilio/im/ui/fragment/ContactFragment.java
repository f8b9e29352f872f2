package com.dalvilio.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilio.im.ui.base.BaseFragment;
import com.linknock.im.R;

/** 邻居tab: 加好友、社区群、新邻居、发布、搜索 */
public class ContactFragment extends BaseFragment {

    TextView newNeighborBadge;
    TextView newNeighborCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        newNeighborBadge = (TextView) view.findViewById(R.id.contact_new_neighbor_badge);
        newNeighborCount = (TextView) view.findViewById(R.id.contact_new_neighbor_count);
        view.findViewById(R.id.contact_title).setOnClickListener(new ContactNoopClickListener(this));
        view.findViewById(R.id.contact_search).setOnClickListener(new ContactSearchClickListener(this));
        view.findViewById(R.id.contact_publish).setOnClickListener(new ContactPublishClickListener(this));
        view.findViewById(R.id.contact_add_friend).setOnClickListener(new ContactAddFriendClickListener(this));
        return view;
    }
}
