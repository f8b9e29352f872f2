/*
 * List adapter for conversations that shows for each row the peer's name from the friend cache,
 * the last message, a relative time and an unread badge. The list is swapped in by
 * setConversations, and rows are filled in getView.
 */
package com.dalvilio.im.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilio.im.entity.ConversationEntity;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.manager.UnreadCounter;
import com.dalvilio.trends.time.RelativeTimeFormatter;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

/** 会话列表: 对方、最后一条消息、时间、未读数 */
public class ConversationAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before any data is set.
     */
    private List<ConversationEntity> conversations = new ArrayList<ConversationEntity>();

    public ConversationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setConversations(List<ConversationEntity> conversations) {
        // Keeps the caller's list rather than a copy, and does not refresh the view itself, so the
        // caller must call notifyDataSetChanged.
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Row views are inflated only when none is given back for reuse, so every field below
            // must be set on every call.
            convertView = inflater.inflate(R.layout.item_conversation, parent, false);
        }
        // conversation.time is taken as seconds, and the 1000L makes the millisecond product a
        // long, because int would overflow once the seconds pass about 2.1 million.
        ConversationEntity conversation = conversations.get(position);
        ((TextView) convertView.findViewById(R.id.conversation_name))
                .setText(FriendCacheManager.getInstance().getName(conversation.peerId));
        ((TextView) convertView.findViewById(R.id.conversation_message)).setText(conversation.lastMessage);
        ((TextView) convertView.findViewById(R.id.conversation_time))
                .setText(RelativeTimeFormatter.formatRelativeTime(conversation.time * 1000L));
        int unread = UnreadCounter.getInstance().getCount(conversation.peerId);
        TextView unreadView = (TextView) convertView.findViewById(R.id.conversation_unread);
        // The badge is hidden at zero and shown for any positive count.
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(unread));
        return convertView;
    }
}
