package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilio.im.audio.player.AudioPlayerManager;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.model.SessionInfo;
import com.dalvilio.im.imlib.packet.PicInfo;
import com.dalvilio.im.manager.UnreadCounter;
import com.dalvilio.im.message.MessageService;
import com.dalvilio.im.messaging.MessageHandlerRegistry;
import com.dalvilio.im.ui.cache.BitmapCache;
import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.dalvilio.im.widget.EmoGridView;
import com.linknock.im.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user or group ("session_type", "session_id"): its stored messages, then the new ones as they
 * arrive; text with emoji, photos from the album. A text opens full-screen, an image full-screen, a voice clip plays.
 */
public class MessageActivity extends Activity {

    /**
     * The open chat, for the static updateImageSavePath. onDestroy clears it only if no later chat
     * has replaced it.
     */
    private static MessageActivity current;

    EditText messageEdit;
    EmoGridView emojiPanel;
    View morePanel;
    InputMethodManager inputManager;
    private ListView messageListView;
    private String sessionId;
    private int sessionType;
    private final List<MessageInfo> messages = new ArrayList<MessageInfo>();
    private final ChatAdapter adapter = new ChatAdapter();
    /**
     * Every message from the registry means "reload": its contents are ignored.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        sessionType = getIntent().getIntExtra("session_type", 0);
        sessionId = getIntent().getStringExtra("session_id");
        ((TextView) findViewById(R.id.message_title)).setText(FriendCacheManager.getInstance().getName(sessionId));
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        messageEdit = (EditText) findViewById(R.id.message_edit);
        messageEdit.setOnFocusChangeListener(new MessageFocusListener(this));
        emojiPanel = (EmoGridView) findViewById(R.id.message_emoji_panel);
        emojiPanel.setOnEmoGridViewItemClick(new EmojiGridListener(this));
        emojiPanel.loadEmojis();
        morePanel = findViewById(R.id.message_more_panel);
        messageListView = (ListView) findViewById(R.id.message_list);
        messageListView.setAdapter(adapter);
        messageListView.setOnTouchListener(new MessageTouchListener(this));
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because the list has no header, so a row's position is its index in
                // messages.
                openMessage(messages.get(position));
            }
        });
        findViewById(R.id.message_emoji_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(emojiPanel, morePanel);
            }
        });
        findViewById(R.id.message_more_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(morePanel, emojiPanel);
            }
        });
        findViewById(R.id.message_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MessageActivity.this, PickPhotoActivity.class).putExtra("chat_user_id",
                        sessionId));
            }
        });
        findViewById(R.id.message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = messageEdit.getText().toString();
                // Whitespace-only text is not sent; other text is sent untrimmed.
                if (!text.trim().isEmpty()) {
                    // Shown at once. refresh adds a stored message only if no equal message is in
                    // the list already.
                    messages.add(MessageManager.getInstance().sendText(sessionId, sessionType, text));
                    messageEdit.setText("");
                    adapter.notifyDataSetChanged();
                    scrollToLastMessage();
                }
            }
        });
        View groupButton = findViewById(R.id.message_group);
        // Session type 1 is a group chat; only then is the group button shown.
        groupButton.setVisibility(sessionType == 1 ? View.VISIBLE : View.GONE);
        groupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MessageActivity.this, GroupManagermentActivity.class)
                        .putExtra("session_id", sessionId), 0);
            }
        });
        // Registered under 1 with hashCode() as the key. onDestroy must unregister with the same
        // values.
        MessageHandlerRegistry.getInstance().register(1, messageHandler, hashCode());
        current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so returning to this chat makes it the current session again.
        CurrentUserHolder.getInstance().setCurrentSession(new SessionInfo(sessionId, sessionType));
        refresh();
    }

    /** The messages shown are read: the conversation's unread count ends here. */
    @Override
    protected void onPause() {
        super.onPause();
        UnreadCounter.getInstance().clear(sessionId);
    }

    /** 1000: the group was left. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any result of 1000 closes the chat.
        if (resultCode == 1000) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        MessageHandlerRegistry.getInstance().unregister(1, messageHandler, hashCode());
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /** Shows one panel (or hides it if shown) instead of the other and the keyboard. */
    private void togglePanel(View panel, View other) {
        other.setVisibility(View.GONE);
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        inputManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
    }

    /** Adds the session's stored messages not shown yet. */
    private void refresh() {
        String loginId = CurrentUserHolder.getInstance().getUserId();
        // contains() relies on MessageInfo.equals, so a stored message equal to one already shown
        // is skipped.
        for (MessageInfo message : MessageService.getInstance().getMessages(loginId, sessionId)) {
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        scrollToLastMessage();
    }

    void scrollToLastMessage() {
        // With no messages this selects -1.
        messageListView.setSelection(adapter.getCount() - 1);
    }

    /**
     * Does nothing when no chat is open. A null msgId matches no message.
     */
    static void updateImageSavePath(String msgId, String path) {
        if (current != null) {
            for (MessageInfo message : current.messages) {
                if (msgId != null && msgId.equals(message.msgId)) {
                    message.setSavePath(path);
                }
            }
            current.adapter.notifyDataSetChanged();
        }
    }

    private void openMessage(MessageInfo message) {
        if (message.type == MessageInfo.TYPE_IMAGE) {
            startActivity(new Intent(this, DisplayImageActivity.class).putExtra("message", message));
        } else if (message.type == MessageInfo.TYPE_VOICE) {
            File clip = null;
            try {
                // A temporary file is needed because the player takes a path. msgData holds the
                // clip's bytes.
                clip = File.createTempFile("voice", ".wav", getCacheDir());
                try (FileOutputStream out = new FileOutputStream(clip)) {
                    out.write(message.msgData);
                }
                AudioPlayerManager.getInstance().play(clip.getPath());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.operator_fail, Toast.LENGTH_SHORT).show();
            } finally {
                if (clip != null) {
                    clip.delete(); // the player has read the whole clip by the time play returns
                }
            }
        } else {
            // Any other type is treated as UTF-8 text.
            startActivity(new Intent(this, PreviewTextActivity.class).putExtra("content",
                    new String(message.msgData, StandardCharsets.UTF_8)));
        }
    }

    /**
     * An unknown sender gets a placeholder that has only its id set.
     */
    private static ImFriendBean sender(String userId) {
        ImFriendBean friend = FriendCacheManager.getInstance().getFriendMap().get(userId);
        if (friend == null) {
            friend = new ImFriendBean();
            friend.id = userId;
        }
        return friend;
    }

    /** A row per message: mine on the right; texts with emoji, images, "[语音]" for voice clips. */
    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MessageInfo message = messages.get(position);
            // A new row is inflated on every call and convertView is never used, so no view state
            // carries over between rows.
            LinearLayout row = (LinearLayout) LayoutInflater.from(MessageActivity.this)
                    .inflate(R.layout.message_item, parent, false);
            row.setGravity(message.getIsSend() ? Gravity.RIGHT : Gravity.LEFT);
            TextView text = (TextView) row.findViewById(R.id.message_item_text);
            ImageView image = (ImageView) row.findViewById(R.id.message_item_image);
            // My own messages open my profile; other messages open the sender's contact.
            row.findViewById(R.id.message_item_avatar).setOnClickListener(message.getIsSend()
                    ? new UserProfileClickListener(MessageActivity.this, IMConnectionManager.getInstance().getCurrentUser())
                    : new ContactClickListener(MessageActivity.this, sender(message.getMsgFromUserId())));
            if (message.type == MessageInfo.TYPE_IMAGE) {
                text.setVisibility(View.GONE);
                // The local file is used when it exists, otherwise the image is loaded from its
                // URL.
                PicInfo pic = PicInfo.parse(message.attach);
                if (new File(pic.getPath()).exists()) {
                    image.setImageBitmap(BitmapCache.getInstance(MessageActivity.this).getBitmap(pic.getPath()));
                } else {
                    Picasso.with(MessageActivity.this).load(pic.getUrl()).into(image);
                }
            } else {
                image.setVisibility(View.GONE);
                text.setText(message.type == MessageInfo.TYPE_VOICE ? getString(R.string.voice_message)
                        : EmojiHelper.getInstance(MessageActivity.this)
                                .parseEmoji(new String(message.msgData, StandardCharsets.UTF_8)));
            }
            return row;
        }
    }
}
