/*
 * List adapter for picking group members from friends sorted by pinyin. It groups rows under
 * section headers, marks rows as checked from the fragment's member selector, and filters by a
 * search prefix. Selection state lives in that selector's adapter; this adapter only reads it.
 */
package com.dalvilio.im.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.util.ImUiHelper;
import com.dalvilio.im.ui.report.BaseListAdapter;
import com.dalvilio.im.util.ContactSectionUtil;

/**
 * 配合GroupMemberSelect相关页面排序要求的adapter。
 */

class GroupMemberSelectAdapter extends BaseListAdapter {

    /**
     * Owning fragment, read for its member selector and its allowUnselect flag.
     */
    final GroupMemberSelectFragment fragment;

    GroupMemberSelectAdapter(GroupMemberSelectFragment fragment, @SuppressWarnings("rawtypes") List items) {
        super(items);
        this.fragment = fragment;
    }

    @Override
    public boolean hasSectionHeaders() {
        return true;
    }

    @Override
    public int getSectionIndex(int position) {
        // A null item maps to section 0. Otherwise the index is the character code of the first
        // pinyin letter, so a pinyin starting with 'Z' gives 90.
        ImFriendBean friend = (ImFriendBean) items.get(position);
        if (friend == null) {
            return 0;
        } else {
            return friend.pinyinElement.pinyin.charAt(0);
        }
    }

    @Override
    public String getItemTitle(int position) {
        // While filtering, every row gets an empty title, so search results show no headers.
        if (filtering) {
            return "";
        } else {
            // A position past the end yields a null title instead of throwing.
            ImFriendBean current = position < items.size() ? (ImFriendBean) items.get(position) : null;
            if (current == null) {
                return null;
            } else {
                String header = ContactSectionUtil.getSectionName(current);
                // A header is shown only where the section changes: rows in sections A, A, B get
                // the titles "A", "", "B".
                if (position == 0) {
                    return header;
                } else {
                    ImFriendBean previous = (ImFriendBean) items.get(position - 1);
                    if (header.equals(ContactSectionUtil.getSectionName(previous))) {
                        // only return a header if different from the previous item
                        return "";
                    } else {
                        return header;
                    }
                }

            }
        }
    }

    @Override
    public boolean isSelectable(int position) {
        ImFriendBean friend = (ImFriendBean) items.get(position);
        if (friend == null) {
            return true;
        } else {
            // A friend not yet selected is always selectable. A friend already selected is
            // selectable only when allowUnselect is true. Null rows count as selectable.
            return !fragment.memberSelector.getMemberAdapter().isSelected(friend.id) || fragment.allowUnselect.booleanValue();
        }
    }

    @Override
    public boolean isItemChecked(int position) {
        ImFriendBean friend = (ImFriendBean) items.get(position);
        if (friend == null) {
            return false;
        } else {
            return fragment.memberSelector.getMemberAdapter().isSelected(friend.id);
        }
    }

    @Override
    public void applyFilter(String prefix) {
        // Filtering always starts from originalItems, so each new prefix replaces the previous
        // filter instead of narrowing it.
        List<Object> results = new ArrayList<Object>();
        for (Object item : originalItems) {
            if (ImUiHelper.matches(prefix, (ImFriendBean) item)) {
                results.add(item);
            }
        }
        items = results;
    }
}
