/*
 * Builds the search screen from three sections that one text box filters together: cached friends,
 * departments made from those friends' group names, and server groups the user has entered.
 * Friends and departments are ready at once. The groups list starts empty and is filled by an
 * asynchronous response, which then reapplies the box's current text so the new rows match the
 * rest. Each text change refilters every section through one SectionListAdapter, and a tap asks
 * that adapter to open the item at the tapped position.
 */
package com.dalvilio.im.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.bean.DepartmentBean;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.ui.base.BaseFragment;
import com.dalvilio.im.ui.report.SectionListAdapter;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索: my friends (name or pinyin), the groups I am in, and the departments (my friends' communities) that hold
 * the key; a friend or group opens its chat.
 */
public class SearchFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        view.findViewById(R.id.search_back).setOnClickListener(new SearchBackClickListener(this));
        // The list holds the friends that are in the cache when the view is created; friends added
        // to the cache later do not appear here.
        List<Object> contacts = new ArrayList<Object>(FriendCacheManager.getInstance().getFriendMap().values());
        List<Object> departments = new ArrayList<Object>();
        // HashSet.add returns false for a name already seen, so friends A and B who are both in
        // group "x" yield one department "x". A null or empty group name yields none.
        Set<String> names = new HashSet<String>();
        for (Object contact : contacts) {
            String name = ((ImFriendBean) contact).groupName;
            if (name != null && !name.isEmpty() && names.add(name)) {
                DepartmentBean department = new DepartmentBean();
                department.name = name;
                departments.add(department);
            }
        }
        // Final so the response handler can add to it after it has been given to the group
        // section.
        final List<Object> groups = new ArrayList<Object>();
        // checkable is false, so every row's check box is hidden. The section order here (friends,
        // groups, departments) is the order in which the rows appear.
        final SectionListAdapter adapter = new SectionListAdapter(getActivity(), false,
                new SearchContactAdapter(this, contacts), new SearchGroupAdapter(this, groups),
                new SearchDepartmentAdapter(this, departments));
        final EditText edit = (EditText) view.findViewById(R.id.search_edit);
        TrendsApi.getCommunityGroup(CurrentUserHolder.getInstance().getUserId(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONArray array = response.optJSONArray("groups");
                // The null check sits in the loop condition, so a response without "groups" adds
                // nothing but still refilters.
                for (int i = 0; array != null && i < array.length(); i++) {
                    // Only groups whose "entered" is 1 are kept; a missing field reads as 0 and is
                    // skipped.
                    if (array.optJSONObject(i).optInt("entered") == 1) {
                        GroupBean group = new GroupBean();
                        group.id = array.optJSONObject(i).optString("groupId");
                        group.name = array.optJSONObject(i).optString("groupName");
                        groups.add(group);
                    }
                }
                // Uses the box's current text rather than an empty key, so groups that arrive
                // after the user has typed are filtered like the other rows.
                adapter.filter(edit.getText().toString());
            }
        });
        final ListView listView = (ListView) view.findViewById(R.id.search_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter maps the flat list position to a section and to the index inside
                // that section.
                adapter.open(v, position);
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
        return view;
    }
}
