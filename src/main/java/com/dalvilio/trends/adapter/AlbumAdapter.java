/*
 * Binds a list of moods to album rows showing date, author, text, place, a picture grid, a comment
 * list and a praise label. Rows reuse inflated views through an AlbumViewHolder kept in the view
 * tag. Every bind builds fresh picture and comment adapters from the mood. Picture taps and delete
 * taps go through small listener objects that capture the row index and forward to the
 * AlbumActionListener passed to setActionListener.
 */
package com.dalvilio.trends.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.trends.CommentAdapter;
import com.dalvilio.trends.PicGridAdapter;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.ui.custmeview.BingGridView;
import com.linknock.im.R;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private List<MoodBean> moods;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The click listeners read this when a tap happens, so it may be set before or after rows are
     * bound; while it is null, taps are ignored.
     */
    AlbumActionListener actionListener;
    int[] location = new int[2];

    public AlbumAdapter(List<MoodBean> moods, Context context) {
        this.moods = moods;
        this.inflater = LayoutInflater.from(context);

        this.context = context;
    }

    public void setActionListener(AlbumActionListener listener) {
        actionListener = listener;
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
        AlbumViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row gets its
        // holder back through the tag set here.
        if (convertView == null) {

            holder = new AlbumViewHolder();
            convertView = inflater.inflate(R.layout.ablum_item, parent, false);
            holder.day = (TextView) convertView.findViewById(R.id._day);
            holder.month = (TextView) convertView.findViewById(R.id._month);
            holder.picGrid = (BingGridView) convertView.findViewById(R.id.picGridView1);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.commentList = (ListView) convertView.findViewById(R.id.comment_list);
            holder.userName = (TextView) convertView.findViewById(R.id.username);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.comment);
            holder.laudText = (TextView) convertView.findViewById(R.id.laud_txt);
            holder.deleteText = (TextView) convertView.findViewById(R.id.delete);
            holder.address = (TextView) convertView.findViewById(R.id.address);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        // Focusable children inside a ListView row take focus and stop the row from getting its
        // own item clicks, so the grid, comment list and text are made non-focusable on every
        // bind.
        holder.picGrid.setFocusable(false);
        holder.picGrid.setFocusableInTouchMode(false);
        holder.commentList.setFocusable(false);
        holder.commentList.setFocusableInTouchMode(false);
        holder.content.setFocusable(false);
        holder.content.setFocusableInTouchMode(false);

        // Appending "" turns the value into text; a null nickname or content shows as the word
        // null rather than failing.
        holder.userName.setText(moods.get(position).getUser().getNickname() + "");
        holder.time.setVisibility(View.GONE);

        holder.content.setText(moods.get(position).getContent() + "");
        holder.address.setText(moods.get(position).getAddress());

        // A new adapter on each bind means a recycled row never keeps the previous mood's pictures
        // or comments.
        holder.picAdapter = new PicGridAdapter(moods.get(position).getImg(), context);
        holder.picGrid.setAdapter(holder.picAdapter);

        holder.commentAdapter = new CommentAdapter(moods.get(position).getComment(), context);
        holder.commentList.setAdapter(holder.commentAdapter);
        // Runs after the comment adapter is attached, so the helper sees this mood's comments.
        com.dalvilio.trends.listview.ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.commentList);

        int laudcount = moods.get(position).getLaudcount();
        holder.laudText.setVisibility(View.VISIBLE);
        // A lauded mood always shows its count; otherwise the count appears only when positive,
        // e.g. 3 gives the zan text plus "(3)", while 0 gives the zan text alone.
        if (moods.get(position).isIslaud()) {
            holder.laudText.setText(context.getString(R.string.launed) + "(" + laudcount + ")");
        } else {
            if (laudcount > 0)
                holder.laudText.setText(context.getString(R.string.zan) + "(" + laudcount + ")");
            else
                holder.laudText.setText(R.string.zan);
        }


        holder.day.setText(moods.get(position).getDay() + "");
        holder.month.setText(moods.get(position).getMonth());
        holder.commentIcon.setVisibility(View.INVISIBLE);
        // New listeners are made on each bind, so a recycled row reports its current position and
        // not the one it was first built for.
        holder.picGrid.setOnItemClickListener(new AlbumItemClickListener(this, position));

        holder.deleteText.setOnClickListener(new AlbumDeleteClickListener(this, position));
        return convertView;
    }

}
