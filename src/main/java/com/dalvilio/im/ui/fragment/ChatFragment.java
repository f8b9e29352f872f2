package com.dalvilio.im.ui.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvilio.im.entity.ConversationEntity;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.imlib.service.IMService;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.messaging.MessageHandlerRegistry;
import com.dalvilio.im.ui.activity.MessageActivity;
import com.dalvilio.im.ui.report.ActionOwner;
import com.dalvilio.im.ui.report.IMActionListener;
import com.linknock.im.R;

import java.util.Arrays;

/** 消息tab: 最近会话列表 */
public class ChatFragment extends ProgressFragment implements IMActionListener {

    static Logger logger = Logger.getLogger(ChatFragment.class);

    ConversationAdapter conversationAdapter;
    View reconnectingView;
    private View noNetworkView;
    private IMService imService;
    private final ActionOwner imServiceConnector = new ActionOwner();

    /**
     * Any message on this handler refreshes the list. It is built on the main thread, so refresh
     * runs there.
     */
    private final Handler refreshHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            refresh();
            return true;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        bindProgressBar(view);
        // The progress bar stays until onRefresh hides it.
        showProgress();
        noNetworkView = view.findViewById(R.id.chat_no_network);
        reconnectingView = view.findViewById(R.id.chat_reconnecting);
        // Login status 1 hides the no-network banner, and any other value shows it.
        noNetworkView.setVisibility(IMLoginManager.getInstance().getLoginStatus() == 1 ? View.GONE : View.VISIBLE);
        ListView listView = (ListView) view.findViewById(R.id.chat_list);
        conversationAdapter = new ConversationAdapter(getActivity());
        listView.setAdapter(conversationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openConversation((ConversationEntity) conversationAdapter.getItem(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                showConversationDialog((ConversationEntity) conversationAdapter.getItem(position));
                return true;
            }
        });
        // Registered for message types 1 and 2 under this fragment's hashCode. onDestroyView must
        // unregister with the same key and handler.
        MessageHandlerRegistry.getInstance().register(1, refreshHandler, hashCode());
        MessageHandlerRegistry.getInstance().register(2, refreshHandler, hashCode());
        // Only these two broadcasts reach onAction. disconnect in onDestroyView ends them.
        imServiceConnector.connect(getActivity(), Arrays.asList(IMConnectionManager.ACTION_LOGIN_RESULT,
                IMConnectionManager.ACTION_SERVER_DISCONNECTED), this);
        return view;
    }

    @Override
    public void onRefresh() {
        // The service is taken here, not in onCreateView.
        imService = imServiceConnector.getIMService();
        refresh();
        hideProgress();
        // The banner's click is wired only after the service is known. Before onRefresh, tapping
        // it does nothing.
        noNetworkView.setOnClickListener(new ChatNoNetworkClickListener(this, imService));
    }

    @Override
    public void onAction(String action, Intent data, BroadcastReceiver receiver) {
        // Any broadcast ends the reconnecting state.
        reconnectingView.setVisibility(View.GONE);
        if (IMConnectionManager.ACTION_SERVER_DISCONNECTED.equals(action)) {
            noNetworkView.setVisibility(View.VISIBLE);
        } else if (data.getIntExtra(IMConnectionManager.EXTRA_LOGIN_RESULT, -1) == 0) {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // A shown or hidden tab gets no onResume, so showing it refreshes here.
            refresh();
        }
    }

    void refresh() {
        conversationAdapter.setConversations(MessageManager.getInstance().getConversations());
        conversationAdapter.notifyDataSetChanged();
    }

    void openConversation(ConversationEntity conversation) {
        startActivity(new Intent(getActivity(), MessageActivity.class)
                .putExtra("session_type", conversation.sessionType).putExtra("session_id", conversation.peerId));
    }

    private void showConversationDialog(ConversationEntity conversation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Session type 1 is a group, which offers only delete.
        if (conversation.sessionType == 1) {
            GroupBean group = new GroupBean();
            group.id = conversation.peerId;
            builder.setItems(new String[] {getString(R.string.chat_delete_conversation)},
                    new ChatGroupDialogListener(this, group, conversation));
        } else {
            // A peer not in the friend cache gets a placeholder holding only its id.
            ImFriendBean friend = FriendCacheManager.getInstance().getFriendMap().get(conversation.peerId);
            if (friend == null) {
                friend = new ImFriendBean();
                friend.id = conversation.peerId;
            }
            // The item order must match ChatFriendDialogListener: 0 is user info, 1 is delete.
            builder.setItems(new String[] {getString(R.string.chat_user_info), getString(R.string.chat_delete_conversation)},
                    new ChatFriendDialogListener(this, friend, conversation));
        }
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageHandlerRegistry.getInstance().unregister(1, refreshHandler, hashCode());
        MessageHandlerRegistry.getInstance().unregister(2, refreshHandler, hashCode());
        imServiceConnector.disconnect(getActivity());
    }
}
