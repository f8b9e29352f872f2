/*
 * Adapter for department search results. It shows one section title above the first row and
 * filters the full department list by a prefix.
 */
package com.dalvilio.im.ui.fragment;

import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

import com.dalvilio.im.imlib.bean.DepartmentBean;
import com.dalvilio.im.imlib.util.ImUiHelper;
import com.dalvilio.im.ui.report.BaseListAdapter;

class SearchDepartmentAdapter extends BaseListAdapter {
    final SearchFragment fragment;

    SearchDepartmentAdapter(SearchFragment fragment, @SuppressWarnings("rawtypes") List list) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public String getItemTitle(int position) {
        // An empty result shows no title; otherwise only position 0 carries the department
        // heading.
        if (items.isEmpty()) {
            return "";
        } else {
            if (position == 0) {
                return fragment.getString(R.string.department);
            } else {
                return "";
            }
        }
    }

    @Override
    public void applyFilter(String prefix) {
        // Each call filters from originalItems, so a new prefix replaces the last filter instead
        // of stacking on it.
        List<Object> results = new ArrayList<Object>();
        for (Object department : originalItems) {
            if (ImUiHelper.matches(prefix, (DepartmentBean) department)) {
                results.add(department);
            }
        }
        items = results;
    }
}
