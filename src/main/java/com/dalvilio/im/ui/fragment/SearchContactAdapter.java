/*
 * Adapter for contact search results. It shows one section title above the first row and filters
 * the full contact list by a prefix.
 */
package com.dalvilio.im.ui.fragment;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.util.ImUiHelper;
import com.dalvilio.im.ui.report.BaseListAdapter;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

class SearchContactAdapter extends BaseListAdapter {
    final SearchFragment fragment;

    SearchContactAdapter(SearchFragment fragment, @SuppressWarnings("rawtypes") List list) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public String getItemTitle(int position) {
        // An empty result shows no title at all; otherwise only position 0 carries the contact
        // heading.
        if (items.isEmpty()) {
            return "";
        } else {
            if (position == 0) {
                return fragment.getString(R.string.contact);
            } else {
                return "";
            }
        }
    }

    @Override
    public void applyFilter(String prefix) {
        // Each filter rebuilds from originalItems, so a shorter prefix can bring back rows that a
        // longer prefix removed.
        List<Object> results = new ArrayList<Object>();
        for (Object item : originalItems) {
            if (ImUiHelper.matches(prefix, (ImFriendBean) item)) {
                results.add(item);
            }
        }
        items = results;
    }
}
