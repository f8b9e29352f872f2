package com.dalvilio.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.base.BaseFragment;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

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
        view.findViewById(R.id.contact_groups).setOnClickListener(new ContactGroupsClickListener(this));
        view.findViewById(R.id.contact_new_neighbor).setOnClickListener(new ContactNewNeighborClickListener(this));
        return view;
    }

    /** The badge: the count of new-neighbour entries (type 7) among the unread counts. */
    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched on every resume. Only success is handled, so a failed request keeps
        // the badge as it was.
        TrendsApi.getUnreadMsgCount(CurrentUserHolder.getInstance().getUserId(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONArray counts = response.optJSONArray("notifyContent");
                // Both are hidden first, so a reply with no type-7 entry, or a zero count, clears
                // an old badge.
                newNeighborBadge.setVisibility(View.GONE);
                newNeighborCount.setVisibility(View.GONE);
                // A missing "notifyContent" array leaves the badge hidden.
                for (int i = 0; counts != null && i < counts.length(); i++) {
                    // If several type-7 entries have a positive count, the last one's count is
                    // shown.
                    if (counts.optJSONObject(i).optInt("type") == 7 && counts.optJSONObject(i).optInt("count") > 0) {
                        newNeighborBadge.setVisibility(View.VISIBLE);
                        newNeighborCount.setVisibility(View.VISIBLE);
                        newNeighborCount.setText(Integer.toString(counts.optJSONObject(i).optInt("count")));
                    }
                }
            }
        });
    }
}
