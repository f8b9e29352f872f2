/*
 * Handles taps on the chat list's no-network view by asking the service's reconnect manager to
 * reconnect and showing the reconnecting indicator.
 */
package com.dalvilio.im.ui.fragment;

import android.view.View;

import com.dalvilio.im.imlib.service.IMService;

class ChatNoNetworkClickListener implements View.OnClickListener {
    final ChatFragment fragment;
    private final IMService service;

    ChatNoNetworkClickListener(ChatFragment fragment, IMService service) {
        this.fragment = fragment;
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        ChatFragment.logger.debug("chatFragment#noNetworkView clicked");
        service.getReconnectManager().reconnect();
        // The indicator appears right after the request is made, without waiting for the outcome.
        fragment.reconnectingView.setVisibility(View.VISIBLE);
    }
}
