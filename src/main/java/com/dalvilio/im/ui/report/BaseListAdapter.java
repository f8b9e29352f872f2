/*
 * Base model for chat-related lists. It keeps the shown items next to the unfiltered list and
 * opens a chat for a tapped item according to its bean type. filter() switches between the
 * original list and a subclass-built result, and the filtering flag tracks which one is active.
 * The boolean and int hooks return defaults (not a header, selectable, no section headers,
 * unchecked, no load-more, type 0) that subclasses override.
 */
package com.dalvilio.im.ui.report;

import android.content.Context;
import android.view.View;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.imlib.model.ContactBean;
import com.dalvilio.im.imlib.util.ImUiHelper;
import com.dalvilio.im.log.Logger;

import java.util.List;

/**
 * ListAdapter的模型接口
 */
public abstract class BaseListAdapter {
    public List<Object> items;
    protected List<Object> originalItems;
    Logger logger = Logger.getLogger(BaseListAdapter.class);

    protected boolean filtering = false;

    public BaseListAdapter(List<Object> items) {
        this.items = items;
        // Both fields start as the same list reference, and resetItems() points items back at it.
        // An applyFilter that changed items in place rather than assigning a new list would
        // therefore also change originalItems.
        this.originalItems = items;
    }

    public void openItem(View view, Context context, int position) {
        // A position at or past the end is logged and ignored. Items of any type other than the
        // three beans below open nothing.
        if (position >= items.size()) {
            this.logger.error("position:%d is overflow", position);
            return;
        }

        Object item = items.get(position);
        if (item instanceof ImFriendBean) {
            ImUiHelper.openChat(context, (ImFriendBean) item);
        } else if (item instanceof ContactBean) {
            ImUiHelper.openChat(context, (ContactBean) item);
        } else if (item instanceof GroupBean) {
            // Groups open by their id with the extra argument 1, while friend and contact beans
            // pass the whole bean.
            ImUiHelper.openChat(context, ((GroupBean) item).id, 1);
        }
    }

    /**
     * 由子类实现分组功能的回调
     */
    public abstract String getItemTitle(final int position);

    public boolean isHeader(final int position) {
        return false;
    }

    public boolean isSelectable(final int position) {
        return true;
    }

    public boolean hasSectionHeaders() {
        return false;
    }

    public int getSectionIndex(final int position) {
        return 0;
    }

    public boolean isItemChecked(final int position) {
        return false;
    }

    public boolean canLoadMore() {
        return false;
    }

    public int getItemType(final int position) {
        return 0;
    }

    protected abstract void applyFilter(final String keywords);

    public void filter(final String keywords) {
        // An empty keyword string ends filtering and restores the original list without calling
        // applyFilter.
        if (keywords.isEmpty()) {
            this.filtering = false;
            resetItems();
            return;
        }

        this.filtering = true;
        applyFilter(keywords);
    }

    public boolean isFiltering() {
        return this.filtering;
    }

    public void resetItems() {
        this.items = originalItems;
    }
}
