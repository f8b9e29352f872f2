/*
 * Binds an array of comments to rows showing the commenter's name and avatar, the text with emoji
 * parsed, a relative time and a praise count with an icon. Views are reused through a
 * CommentViewHolder kept in the tag. Taps on the name or avatar open the commenter's page through
 * CommenterPageClickListener, which reads this adapter's comments array and context directly, so
 * those fields must stay in step with the rows shown.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.dalvilio.trends.bean.CommentBean;
import com.dalvilio.trends.bean.UserBean;
import com.dalvilio.trends.time.RelativeTimeFormatter;
import com.dalvilio.trends.ui.custmeview.CustomImageView;
import com.linknock.im.R;

public class CommentAdapter extends BaseAdapter {

    CommentBean[] comments;
    Context context;
    private LayoutInflater inflater;

    public CommentAdapter(CommentBean[] comments, Context context) {
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public int getCount() {
        // An empty array gives an empty list; the array itself must not be null.
        return comments.length;
    }


    @Override
    public Object getItem(int position) {
        return comments[position];
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = inflater.inflate(R.layout.comment_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.username);
            holder.content = (TextView) convertView.findViewById(R.id.content);

            holder.headImage = (CustomImageView) convertView.findViewById(R.id.userhead);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.splitImage = (ImageView) convertView.findViewById(R.id.comment_split_img);
            holder.laudCount = (TextView) convertView.findViewById(R.id.comment_laud_count);
            holder.laudIcon = (ImageView) convertView.findViewById(R.id.comment_laud_img);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        holder.name.setText(comments[position].getUser().getNickname());
        holder.name.setOnClickListener(new CommenterPageClickListener(this, position));
        holder.content.setFocusable(false);
        holder.content.setFocusableInTouchMode(false);

        UserBean reply = comments[position].getRepliedUser();
        // A reply puts a fixed label, the replied user's nickname and a colon before the content;
        // TextUtils.concat keeps the spans from parseEmoji in the joined text.
        if (reply != null)
            holder.content.setText(TextUtils.concat("回复 " + reply.getNickname() + ": ", EmojiHelper.getInstance(context).parseEmoji(comments[position].getContent())));
        else
            holder.content.setText(EmojiHelper.getInstance(context).parseEmoji(comments[position].getContent()));


        // The stored head image value is appended directly to the avatar base path, with no
        // separator added here.
        holder.headImage.setImageUrl("http://www.media-server.example/LCService/upload/avatar" + comments[position].getUser().getHeadimage());
        holder.headImage.setOnClickListener(new CommenterPageClickListener(this, position));

        holder.time.setText(RelativeTimeFormatter.formatRelativeTimeFromString(comments[position].getCreatetime()));

        // semicolon-separated ids of the users who praised this comment
        String praiseUsers = comments[position].getPraiseUsers();

        // A null string and an empty string both mean nobody praised the comment. For "12;34" the
        // count shows 2; split drops trailing empty parts, so "12;" counts 1.
        if (praiseUsers != null && !praiseUsers.isEmpty()) {
            String[] users = praiseUsers.split(";");
            boolean isMe = false;
            for (String user : users) {
                // The icon shows whether the current user's id is among the praisers; the loop
                // stops at the first match.
                if (user.equals(CurrentUserHolder.getInstance().getCurrentUser().getUserId())) {
                    isMe = true;
                    break;
                }
            }
            holder.laudCount.setVisibility(View.VISIBLE);
            holder.laudCount.setText(String.valueOf(users.length));

            holder.laudIcon.setVisibility(View.VISIBLE);

            if (isMe)
                holder.laudIcon.setImageResource(R.drawable.trends_laud);
            else
                holder.laudIcon.setImageResource(R.drawable.trends_prise);

            holder.splitImage.setVisibility(View.VISIBLE);
        } else {
            // Every view changed in the praised branch is reset here, so a recycled row never
            // keeps another comment's count or icon.
            holder.laudCount.setVisibility(View.GONE);
            holder.laudIcon.setImageResource(R.drawable.trends_prise);
            holder.laudIcon.setVisibility(View.GONE);
            holder.splitImage.setVisibility(View.GONE);
        }

        return convertView;
    }

}
