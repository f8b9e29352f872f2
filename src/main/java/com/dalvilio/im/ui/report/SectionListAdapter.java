/*
 * Flattens several BaseListAdapter sections into one list. A flat position is walked down the
 * sections, subtracting each section's item count until the position falls inside one. Counting,
 * item lookup, enabling, opening and row building all use that walk, so they stay in agreement
 * when filtering changes section sizes. filter refilters every section, then notifies the list
 * once.
 */
package com.dalvilio.im.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvilio.im.imlib.bean.DepartmentBean;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.imlib.model.ContactBean;
import com.linknock.im.R;

/**
 * The ListAdapter of one or more list models shown one after the other: a header above an item whose title is not
 * empty, the item's name, and a check box on lists for choosing.
 */
public class SectionListAdapter extends BaseAdapter {
    private final Context context;
    private final boolean checkable;
    /**
     * The order of the varargs is the order in which the rows appear.
     */
    private final BaseListAdapter[] sections;

    public SectionListAdapter(Context context, boolean checkable, BaseListAdapter... sections) {
        this.context = context;
        this.checkable = checkable;
        this.sections = sections;
    }

    /** Filters every section by the key ("" shows everything again). */
    public void filter(String key) {
        for (BaseListAdapter section : sections) {
            section.filter(key);
        }
        notifyDataSetChanged();
    }

    /** The section of a position; position[0] becomes the position in it. */
    private BaseListAdapter section(int[] position) {
        for (BaseListAdapter section : sections) {
            if (position[0] < section.items.size()) {
                return section;
            }
            position[0] -= section.items.size();
        }
        return null;
    }

    public void open(View view, int position) {
        int[] p = {position};
        section(p).openItem(view, context, p[0]);
    }

    @Override
    public int getCount() {
        int count = 0;
        for (BaseListAdapter section : sections) {
            count += section.items.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] p = {position};
        return section(p).items.get(p[0]);
    }

    @Override
    public long getItemId(int position) {
        // The id is the flat position, so a row's id changes when filtering moves it.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which the owning section
        // answers through isSelectable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] p = {position};
        return section(p).isSelectable(p[0]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and does not use convertView, so nothing carries over from
        // a recycled row.
        View row = LayoutInflater.from(context).inflate(R.layout.section_list_item, parent, false);
        int[] p = {position};
        BaseListAdapter section = section(p);
        String title = section.getItemTitle(p[0]);
        TextView header = (TextView) row.findViewById(R.id.section_header);
        header.setText(title);
        // A null or empty title hides the header, so headers appear only above rows whose section
        // returns a title for them.
        header.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        Object item = section.items.get(p[0]);
        // An item of any other type shows an empty name.
        String name = "";
        if (item instanceof ImFriendBean) {
            name = ((ImFriendBean) item).nickName;
        } else if (item instanceof ContactBean) {
            name = ((ContactBean) item).name;
        } else if (item instanceof GroupBean) {
            name = ((GroupBean) item).name;
        } else if (item instanceof DepartmentBean) {
            name = ((DepartmentBean) item).name;
        }
        ((TextView) row.findViewById(R.id.section_name)).setText(name);
        CheckBox check = (CheckBox) row.findViewById(R.id.section_check);
        check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The checked state is set even when the box is hidden.
        check.setChecked(section.isItemChecked(p[0]));
        return row;
    }
}
