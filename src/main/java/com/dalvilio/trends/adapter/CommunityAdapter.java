/*
 * Binds an array of communities to rows with a name, an address and an icon. The icon changes only
 * when mode is 10000: row 0 always shows the located image, and other rows show the selected image
 * only at selectedIndex. In any other mode the icon keeps whatever the layout or a recycled row
 * gave it.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.trends.bean.CommunityBean;
import com.linknock.im.R;

public class CommunityAdapter extends BaseAdapter {

    private CommunityBean[] communities;
    private LayoutInflater inflater;
    private Context context;

    private int mode = 0;
    /**
     * Starts at 0, the row that mode 10000 gives to the located image, so no other row is marked
     * until a caller sets this.
     */
    private int selectedIndex = 0;

    /**
     * Changing the mode or the selection does not redraw rows; the caller must call
     * notifyDataSetChanged to show the change.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public CommunityAdapter(CommunityBean[] communities, Context context) {
        this.communities = communities;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return communities.length;
    }

    @Override
    public Object getItem(int position) {
        return communities[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityViewHolder holder;
        if (convertView == null) {
            holder = new CommunityViewHolder(this);
            convertView = inflater.inflate(R.layout.community_list_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);

            convertView.setTag(holder);
        } else {
            holder = (CommunityViewHolder) convertView.getTag();
        }

        holder.name.setText(communities[position].getName());
        holder.address.setText(communities[position].getAddress());

        if (mode == 10000) {
            // first row is the located community, the others show the selection mark
            if (position == 0) {
                holder.icon.setImageResource(R.drawable.choose_community_located);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setImageResource(R.drawable.choose_community_selected);
                // Visibility is set both ways because a recycled row may come from the selected
                // position.
                if (selectedIndex == position) {
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

}
