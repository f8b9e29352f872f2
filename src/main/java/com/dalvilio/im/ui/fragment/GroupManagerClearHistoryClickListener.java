/*
 * Deletes the stored messages of the current peer, blanks its last-message preview, and confirms
 * with a short toast.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.imlib.manager.IMServiceManager;

class GroupManagerClearHistoryClickListener implements View.OnClickListener {
    final GroupManagerFragment fragment;

    GroupManagerClearHistoryClickListener(GroupManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no peer or no peer id, the click returns early, so nothing is cleared and no toast
        // appears.
        if (fragment.peerEntity == null || fragment.peerEntity.getId() == null)
            return;
        IMServiceManager.getInstance(fragment.getActivity()).clearMessages(fragment.peerEntity.getId());
        // Storing an empty last message keeps the conversation's preview in step with the
        // now-empty history.
        MessageManager.getInstance().updateLastMessage(fragment.peerEntity.getId(), "");
        Toast.makeText(fragment.getActivity(), "聊天记录已清空", Toast.LENGTH_SHORT).show();
    }
}
