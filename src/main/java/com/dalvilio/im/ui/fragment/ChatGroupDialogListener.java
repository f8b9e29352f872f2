/*
 * Handles the long-press dialog for a group conversation, where item 0 is the only action. It
 * deletes the stored session and the in-memory conversation, then refreshes the fragment's list.
 */
package com.dalvilio.im.ui.fragment;

import android.content.DialogInterface;

import com.dalvilio.im.entity.ConversationEntity;
import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.imlib.manager.IMServiceManager;

class ChatGroupDialogListener implements DialogInterface.OnClickListener {
    final ChatFragment fragment;
    private final GroupBean group;
    private final ConversationEntity conversation;

    ChatGroupDialogListener(ChatFragment fragment, GroupBean group, ConversationEntity conversation) {
        this.fragment = fragment;
        this.group = group;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Unlike the friend dialog, index 0 here means delete, and no friend-cache entry
                // is touched.
                IMServiceManager.getInstance(fragment.getActivity()).deleteSession(group.id);
                MessageManager.getInstance().removeConversation(conversation);
                fragment.conversationAdapter.setConversations(MessageManager.getInstance().getConversations());
                fragment.conversationAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
