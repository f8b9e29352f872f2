/*
 * Adapter for group search results. It shows one section title above the first row and filters the
 * full group list by a prefix.
 */
package com.dalvilio.im.ui.fragment;

import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.imlib.util.ImUiHelper;
import com.dalvilio.im.ui.report.BaseListAdapter;

class SearchGroupAdapter extends BaseListAdapter {
    final SearchFragment fragment;

    SearchGroupAdapter(SearchFragment fragment, @SuppressWarnings("rawtypes") List list) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public String getItemTitle(int position) {
        // An empty result shows no title; otherwise only position 0 carries the group heading.
        if (items.isEmpty()) {
            return "";
        } else {
            if (position == 0) {
                return fragment.getString(R.string.fixed_group_or_temp_group);
            } else {
                return "";
            }
        }
    }

    @Override
    public void applyFilter(String prefix) {
        // Each call filters from originalItems, so a new prefix replaces the last filter instead
        // of stacking on it.
        List<Object> newItems = new ArrayList<Object>();
        for (Object group : originalItems) {
            if (ImUiHelper.matches(prefix, (GroupBean) group)) {
                newItems.add(group);
            }
        }
        items = newItems;
    }
}
