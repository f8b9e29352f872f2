/*
 * Binds a list of moods to message rows showing the author's avatar and nickname, the mood text, a
 * relative time and the mood's first picture. Rows reuse views through a MessageViewHolder kept in
 * the tag, and each bind logs the author's nickname.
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

import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.image.ImageUtils;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.time.RelativeTimeFormatter;
import com.linknock.im.R;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<MoodBean> moods;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List<MoodBean> moods) {
        this.moods = moods;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return moods.size();
    }

    @Override
    public Object getItem(int position) {
        return moods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {

            holder = new MessageViewHolder(this);
            convertView = inflater.inflate(R.layout.msg_ada, parent, false);
            holder.headImage = (ImageView) convertView.findViewById(R.id.userhead);
            holder.name = (TextView) convertView.findViewById(R.id.username);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.contentPic = (ImageView) convertView.findViewById(R.id.content_pic);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Logs on every bind, so scrolling writes one line for each row shown.
        LogHelper.logInfo(MessageAdapter.class.getSimpleName(), "name" + moods.get(position).getUser().getNickname());
        ImageUtils.showImage(holder.headImage, "http://www.media-server.example/LCService/upload/avatar" + moods.get(position).getUser().getHeadimage());
        holder.name.setText(moods.get(position).getUser().getNickname() + "");
        holder.content.setText(moods.get(position).getContent() + "");
        // Appending "" makes the value a String; a null shows as the word null.
        holder.time.setText(RelativeTimeFormatter.formatRelativeTimeFromString(moods.get(position).getCreatetime()) + "");
        // Every bind first passes a null URL for the content picture, so a row whose mood has no
        // usable first picture still gets a showImage call for its own data.
        ImageUtils.showImage(holder.contentPic, null);
        // A null or empty image array throws here and is caught; a null or empty first entry is
        // skipped by isEmpty.
        try {
            if (!TextUtils.isEmpty(moods.get(position).getImg()[0])) {
                // The first picture path is appended to the upload base path, with no separator
                // added here.
                ImageUtils.showImage(holder.contentPic, "http://www.media-server.example/LCService/upload" + moods.get(position).getImg()[0]);
            }
        } catch (Exception e) {

        }
        return convertView;
    }

}
