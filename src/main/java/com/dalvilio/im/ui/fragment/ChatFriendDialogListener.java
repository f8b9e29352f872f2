package com.dalvilio.im.ui.fragment;

import android.content.DialogInterface;

import com.dalvilio.im.entity.ConversationEntity;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.imlib.bean.FriendBean2;
import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.imlib.util.ImUiHelper;

class ChatFriendDialogListener implements DialogInterface.OnClickListener {
    final ChatFragment fragment;
    private final FriendBean2 message;
    private final ConversationEntity conversation;

    ChatFriendDialogListener(ChatFragment fragment, FriendBean2 message, ConversationEntity conversation) {
        this.fragment = fragment;
        this.message = message;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                ImUiHelper.showUserInfo(fragment.getActivity(), message.id);
                break;
            case 1:
                FriendCacheManager.getInstance().getFriendMap().remove(message.id);
                IMServiceManager.getInstance(fragment.getActivity()).deleteSession(message.id);
                MessageManager.getInstance().removeConversation(conversation);
                fragment.conversationAdapter.setConversations(MessageManager.getInstance().getConversations());
                fragment.conversationAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }
}
