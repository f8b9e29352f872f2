/*
 * Routes one inbound frame from the IM servers by the service id and command id in its 12-byte
 * header. The header is decoded first and the reader is then rewound, so each branch's decoder
 * starts from the frame's first byte. The decoded results go to IMConnectionManager,
 * MessageManager, FriendCacheManager, the message handler registry and MessageDispatcher. Some
 * branches answer right away through the connection: they send offline-message requests, a session
 * packet, or a ChatPacket built from the message. Pairs with no branch are only logged at debug
 * level.
 */
package com.dalvilio.im.imlib;

import android.content.Intent;

import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.packet.ChangeGroupMemberPacket;
import com.dalvilio.im.imlib.packet.ChangeGroupMemberResponse;
import com.dalvilio.im.imlib.packet.ChatMessage;
import com.dalvilio.im.imlib.packet.ChatPacket;
import com.dalvilio.im.imlib.packet.ChatPacketPayload;
import com.dalvilio.im.imlib.packet.ContactListBody;
import com.dalvilio.im.imlib.packet.ContactListPacket;
import com.dalvilio.im.imlib.packet.FriendListPacket;
import com.dalvilio.im.imlib.packet.LoginPacket;
import com.dalvilio.im.imlib.packet.FriendListBody;
import com.dalvilio.im.imlib.packet.OfflineMessageBody;
import com.dalvilio.im.imlib.packet.OfflineMessagePacket;
import com.dalvilio.im.imlib.packet.RecentSessionIds;
import com.dalvilio.im.imlib.packet.RecentSessionsPacket;
import com.dalvilio.im.imlib.packet.UserPacket;
import com.dalvilio.im.imlib.packet.UserSessionPacket;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.messaging.MessageDispatcher;
import com.dalvilio.im.messaging.MessageHandlerRegistry;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.util.contact.ContactUtils;

import org.jboss.netty.buffer.ChannelBuffer;

/**
 * Hands each frame from the IM servers to its packet's decoder, and sends the acks the protocol needs.
 */
public class PacketDispatcher {

    private static final Logger logger = Logger.getLogger(PacketDispatcher.class);

    public static void dispatch(ChannelBuffer frame) {
        // The DataBuffer wraps the frame itself rather than a copy, so every read below advances
        // the frame's own reader index.
        DataBuffer buffer = new DataBuffer(frame);
        Header header = new Header();
        header.decode(buffer);
        // Header.decode consumed 12 bytes. Resetting moves the reader back to the marked index,
        // which is 0 unless the frame was marked. Decoders that read the header again, and
        // branches that call header.decode a second time to skip it, depend on this reset.
        buffer.resetReaderIndex();
        int sid = header.getServiceId();
        int cid = header.getCommandId();
        IMConnectionManager connection = IMConnectionManager.getInstance();

        if (sid == 1 && cid == 2) {
            connection.onMsgServerAddress(buffer);
        } else if (sid == 1 && cid == 4) {
            LoginPacket packet = new LoginPacket();
            packet.decode(buffer);
            connection.onLoginResponse((UserPacket) packet.getResponse());
        } else if (sid == 2 && cid == 3) {
            ContactListPacket packet = new ContactListPacket();
            packet.decodeContacts(buffer);
            // The decoded contacts are passed to MessageManager before the registered handlers are
            // notified, so handlers that run see the new list.
            MessageManager.getInstance().onRecentContacts(((ContactListBody) packet.getResponse()).contacts);
            MessageHandlerRegistry.getInstance().notifyHandlers(2);
        } else if (sid == 2 && cid == 15) {
            FriendListPacket packet = new FriendListPacket();
            packet.decodeFriends(buffer);
            // The cache is cleared before it is refilled, so the friend list replaces the old
            // entries. A friend missing from the new list drops out of the cache.
            FriendCacheManager.getInstance().getFriendMap().clear();
            for (ImFriendBean friend : ((FriendListBody) packet.getResponse()).friends) {
                ContactUtils.fillPinyin(null, friend.nickName, friend.pinyinElement);
                FriendCacheManager.getInstance().getFriendMap().put(friend.id, friend);
            }
        } else if (sid == 3 && cid == 1) {
            ChatPacket packet = new ChatPacket();
            packet.decode(buffer);
            ChatMessage message = ((ChatPacketPayload) packet.getResponse()).message;
            // When the message is addressed to the logged-in id, the session is keyed by the
            // sender. Otherwise it is keyed by the recipient. For example, logged in as "u1":
            // u2→u1 gives session "u2" and type 0. u2→"g9" gives session "g9", and because it is
            // not fromId and not a self message from another login, type 1.
            message.sessionId = message.toId.equals(connection.getLoginId()) ? message.fromId : message.toId;
            // one's own message from another login is a group's only if sent to a group known as one
            message.sessionType = message.sessionId.equals(message.fromId) || message.multiLoginSelfMsg
                    && !FriendCacheManager.getInstance().getGroupNames().containsKey(message.sessionId) ? 0 : 1;
            // A group session that is not yet known is recorded with its id as its name.
            // putIfAbsent keeps any real name already stored, and the entry lets later self
            // messages to this id be typed as group messages.
            if (message.sessionType == 1) {
                FriendCacheManager.getInstance().getGroupNames().putIfAbsent(message.sessionId, message.sessionId);
            }
            // The ChatPacket built from the received message is written back before the message is
            // queued for the rest of the app.
            connection.sendPacket(new ChatPacket(message));
            MessageDispatcher.getInstance().enqueue(new MessageInfo(message));
        } else if (sid == 3 && cid == 2) {
            header.decode(buffer);
            // The second header.decode skips the header, so the int read here is the first field
            // of the body.
            MessageManager.getInstance().onMessageAck(buffer.readInt());
        } else if (sid == 3 && cid == 8) {
            RecentSessionsPacket packet = new RecentSessionsPacket();
            packet.decodeRecent(buffer);
            // Sends one OfflineMessagePacket request for each recent session id. An empty id list
            // sends nothing.
            for (String id : ((RecentSessionIds) packet.getResponse()).ids) {
                connection.sendPacket(new OfflineMessagePacket(id));
            }
        } else if (sid == 5 && cid == 6) {
            // groups with unread messages: int n; n x {str groupId, int unreadCount}
            header.decode(buffer);
            // Counts down from the group count. A count of zero or less reads no entries.
            for (int i = buffer.readInt(); i > 0; i--) {
                String groupId = buffer.readString();
                // The unread count is read only to move past it to the next group id.
                buffer.readInt();
                connection.sendPacket(new OfflineMessagePacket(groupId));
            }
        } else if (sid == 3 && cid == 14) {
            OfflineMessagePacket packet = new OfflineMessagePacket();
            packet.decodeOfflineMessages(buffer);
            OfflineMessageBody body = (OfflineMessageBody) packet.getResponse();
            for (ChatMessage message : body.messages) {
                MessageDispatcher.getInstance().enqueue(new MessageInfo(message));
            }
            // Only the first message's sessionId is used for the session packet. The emptiness
            // check keeps get(0) from failing when a batch has no messages.
            if (!body.messages.isEmpty()) {
                connection.sendPacket(new UserSessionPacket(body.messages.get(0).sessionId));
            }
        } else if (sid == 5 && cid == 15) {
            ChangeGroupMemberPacket packet = new ChangeGroupMemberPacket();
            packet.decodeResponse(buffer);
            // A seqNo of 0 in the decoded result is reported as success. Any other value is
            // reported as failure.
            boolean ok = ((ChangeGroupMemberResponse) packet.getResponse()).result.seqNo == 0;
            connection.broadcast(new Intent(IMConnectionManager.ACTION_GROUP_CHANGE_MEMBER_RESULT)
                    .putExtra(IMConnectionManager.EXTRA_SERVER_RESULT, ok));
        } else if (sid == 5 && cid == 13) {
            // group created: int result, str groupId, str groupName, strlist members
            header.decode(buffer);
            // On a non-zero result no further fields are read, and groupId stays null in the
            // broadcast. On success the id and name are cached, and the member list is left
            // unread.
            boolean ok = buffer.readInt() == 0;
            String groupId = ok ? buffer.readString() : null;
            if (ok) {
                FriendCacheManager.getInstance().getGroupNames().put(groupId, buffer.readString());
            }
            connection.broadcast(new Intent(IMConnectionManager.ACTION_GROUP_CREATE_RESULT)
                    .putExtra(IMConnectionManager.EXTRA_SERVER_RESULT, ok).putExtra("session_id", groupId));
        } else {
            // Unknown service/command pairs are not answered. The header's toString is logged.
            logger.debug("packet#not handled:%s", header);
        }
    }
}
