/*
 * Handles the choice made in a conversation's long-press dialog for a one-to-one chat. Item 0
 * opens the friend's profile. Item 1 removes the friend and the conversation, then refreshes the
 * list in the owning fragment.
 */
package com.dalvilio.im.ui.fragment;

import android.content.DialogInterface;

import com.dalvilio.im.entity.ConversationEntity;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.imlib.util.ImUiHelper;

class ChatFriendDialogListener implements DialogInterface.OnClickListener {
    final ChatFragment fragment;
    private final ImFriendBean friend;
    private final ConversationEntity conversation;

    ChatFriendDialogListener(ChatFragment fragment, ImFriendBean friend, ConversationEntity conversation) {
        this.fragment = fragment;
        this.friend = friend;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ImUiHelper.showUserInfo(fragment.getActivity(), friend.id);
                break;
            case 1:
                // Removal goes in this order: the cached friend entry, then the stored session,
                // then the in-memory conversation. The adapter can then re-read a list that no
                // longer holds this conversation.
                FriendCacheManager.getInstance().getFriendMap().remove(friend.id);
                IMServiceManager.getInstance(fragment.getActivity()).deleteSession(friend.id);
                MessageManager.getInstance().removeConversation(conversation);
                // The adapter gets the manager's current list and is then told to redraw. Without
                // notifyDataSetChanged the removed row would stay on screen.
                fragment.conversationAdapter.setConversations(MessageManager.getInstance().getConversations());
                fragment.conversationAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }
}
