/*
 * Binds an array of users to list rows whose look depends on mode. In mode 12 each row follows its
 * entry in flags: separator layouts for types 1 and 3, and for type 2 a user row with an optional
 * button, inflated fresh on every bind with no view reuse. Other modes reuse rows through
 * LaudUsersViewHolder and show name, sign name, sex icon and avatar; mode 11 also uses flags to
 * show the button and choose the background. Every button shares one click listener and carries
 * its row position as a tag.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.image.ImageUtils;
import com.linknock.im.R;

public class LaudUsersAdapter extends BaseAdapter {
    private LaundUsersBean[] users;
    private LayoutInflater inflater;
    private Context context;
    // per row: low byte is the row type, second byte a state flag
    private int[] flags;
    /**
     * Only 11 and 12 get their own handling; any other value shows the plain user row and leaves
     * the button and background as they are.
     */
    private int mode;
    private String buttonText = "";
    private View.OnClickListener clickListener;

    public LaudUsersAdapter(LaundUsersBean[] users, Context context) {
        this.users = users;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setMode(int value) {
        mode = value;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setButtonText(String value) {
        buttonText = value;
    }

    /**
     * In modes 11 and 12 this needs an entry for each user, since rows read flags by position.
     */
    public void setFlags(int[] value) {
        flags = value;
    }

    public LaundUsersBean[] getUsers() {
        return users;
    }

    @Override
    public int getCount() {
        return users.length;
    }

    @Override
    public Object getItem(int position) {
        return users[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mode == 12) {
            // E.g. 0x0102 gives type 2 and state 1: a user row with its button hidden.
            int type = flags[position] & 0xff;
            int state = (flags[position] >> 8) & 0xff;

            if (type == 1) {
                convertView = inflater.inflate(R.layout.community_group_esplit, parent, false);
            } else if (type == 2) {
                LaudUsersViewHolder holder = new LaudUsersViewHolder(this);
                convertView = inflater.inflate(R.layout.mood_laud_users_list_item, parent, false);

                // The last-row test comes first, so flags[position + 1] is read only when a next
                // row exists. A user row that ends the list, or is followed by another user row,
                // gets one background; a user row followed by a separator gets the no-split
                // background.
                if (position == users.length - 1 || (flags[position + 1] & 0xff) == 2) {
                    convertView.findViewById(R.id.contentHolder)
                            .setBackgroundResource(R.drawable.tt_chat_list_item_sec);
                } else {
                    convertView.findViewById(R.id.contentHolder)
                            .setBackgroundResource(R.drawable.tt_list_item_no_split_sec);
                }

                holder.name = (TextView) convertView.findViewById(R.id.username);
                holder.name.setText(users[position].getNickname());
                holder.headImage = (ImageView) convertView.findViewById(R.id.userhead);
                holder.signName = (TextView) convertView.findViewById(R.id.signName);
                holder.signName.setText(users[position].getSignname());
                holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex);
                holder.sexIcon.setVisibility(View.GONE);
                holder.extraButton = (Button) convertView.findViewById(R.id.extraButton);
                // State 1 hides the button and clears its tag and listener; any other state shows
                // it with buttonText.
                if (state == 1) {
                    holder.extraButton.setTag(null);
                    holder.extraButton.setVisibility(View.GONE);
                    holder.extraButton.setOnClickListener(null);
                } else {
                    holder.extraButton.setVisibility(View.VISIBLE);
                    holder.extraButton.setText(buttonText);
                    // The shared listener reads this tag to learn which row's button was pressed.
                    holder.extraButton.setTag(Integer.valueOf(position));
                    holder.extraButton.setOnClickListener(clickListener);
                }
                ImageUtils.showImage(holder.headImage, "http://www.media-server.example/LCService/upload/avatar" + users[position].getHeadimage());

            } else if (type == 3) {
                convertView = inflater.inflate(R.layout.community_group_nsplit, parent, false);
            }
        } else {

            LaudUsersViewHolder holder;
            if (convertView == null) {
                holder = new LaudUsersViewHolder(this);
                convertView = inflater.inflate(R.layout.mood_laud_users_list_item, parent, false);
                holder.name = (TextView) convertView.findViewById(R.id.username);
                holder.headImage = (ImageView) convertView.findViewById(R.id.userhead);
                holder.signName = (TextView) convertView.findViewById(R.id.signName);
                holder.sexIcon = (ImageView) convertView.findViewById(R.id.sex);
                holder.extraButton = (Button) convertView.findViewById(R.id.extraButton);
                convertView.setTag(holder);
            } else {
                holder = (LaudUsersViewHolder) convertView.getTag();
            }
            holder.name.setText(users[position].getNickname());
            holder.signName.setText(users[position].getSignname());

            // Sex 0 picks the man drawable; any other value picks the women drawable.
            if (users[position].getSex() == 0)
                holder.sexIcon.setImageResource(R.drawable.mood_laud_list_sex_man);
            else
                holder.sexIcon.setImageResource(R.drawable.mood_laud_list_sex_women);
            ImageUtils.showImage(holder.headImage, "http://www.media-server.example/LCService/upload/avatar" + users[position].getHeadimage());

            // Here type 1, not type 2, shows the button, and state 1 picks the highlighted
            // background; both branches set every property, so a recycled row carries nothing
            // over.
            if (mode == 11) {
                int type = flags[position] & 0xff;
                int state = (flags[position] >> 8) & 0xff;

                if (type == 1) {
                    holder.extraButton.setVisibility(View.VISIBLE);
                    holder.extraButton.setText(buttonText);
                    holder.extraButton.setTag(Integer.valueOf(position));
                    holder.extraButton.setOnClickListener(clickListener);
                } else {
                    holder.extraButton.setTag(null);
                    holder.extraButton.setOnClickListener(null);
                    holder.extraButton.setVisibility(View.GONE);
                }
                if (state == 1) {
                    convertView.findViewById(R.id.contentHolder)
                            .setBackgroundResource(R.drawable.new_neighbo_background);
                } else {
                    convertView.findViewById(R.id.contentHolder)
                            .setBackgroundResource(R.drawable.tt_chat_list_item_sec);
                }
            }
        }
        return convertView;
    }
}
