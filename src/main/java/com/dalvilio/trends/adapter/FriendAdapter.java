/*
 * Binds a list of friends to rows with a nickname and a checkbox ticked from each friend's
 * selected flag, and serves as a SectionIndexer. A row's section is the character code of the
 * first letter of the upper-cased text that FriendPinyinComparator.toPinyin returns for the
 * nickname. A section maps back to the first row that has it.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalvilio.trends.bean.FriendBean;
import com.dalvilio.trends.notice.FriendPinyinComparator;
import com.linknock.im.R;

import java.util.List;

public class FriendAdapter extends BaseAdapter implements SectionIndexer {
    private List<FriendBean> friends;
    private LayoutInflater inflater;

    public FriendAdapter(Context context, List<FriendBean> friends) {
        this.friends = friends;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan that makes one toPinyin call per row up to the match; e.g. if rows 0 and 1
        // map to 66 and 65, section 65 returns 1. Returns -1 when no row has that section.
        for (int i = 0; i < getCount(); ++i) {
            if (getSectionForPosition(i) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The char widens to int, so 'A' becomes 65; the converted nickname must be non-empty for
        // charAt(0).
        return new FriendPinyinComparator().toPinyin(friends.get(position).getNickname()).toUpperCase().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            holder = new FriendViewHolder(this);
            convertView = inflater.inflate(R.layout.friend_item, parent, false);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.isat);
            holder.headImage = (ImageView) convertView.findViewById(R.id.userhead);
            holder.name = (TextView) convertView.findViewById(R.id.username);

            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        holder.name.setText(friends.get(position).getNickname() + "");

        // The checkbox is set on every bind, so a recycled row never keeps the previous friend's
        // tick.
        if (friends.get(position).isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }


        return convertView;
    }

}
