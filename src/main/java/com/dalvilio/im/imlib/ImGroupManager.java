package com.dalvilio.im.imlib;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.model.ContactBean;
import com.dalvilio.im.imlib.packet.ChangeGroupMemberBody;
import com.dalvilio.im.imlib.packet.ChangeGroupMemberPacket;
import com.dalvilio.im.imlib.packet.CreateGroupPacket;

import java.util.List;

/**
 * Group requests to the IM server, and contact lookup. The results come back as the broadcasts
 * IMConnectionManager.ACTION_GROUP_CHANGE_MEMBER_RESULT and ACTION_GROUP_CREATE_RESULT.
 */
public class ImGroupManager {

    private static final ImGroupManager instance = new ImGroupManager();

    public static ImGroupManager getInstance() {
        return instance;
    }

    /** Adds (changeType 0) or removes (1) the members of a group. */
    public void changeGroupMember(String groupId, int changeType, List<String> memberIds) {
        // With no message server connection, the request is dropped.
        ChangeGroupMemberBody body = new ChangeGroupMemberBody();
        // The group id goes in toUserId and the change type in msgType.
        body.toUserId = groupId;
        body.msgType = changeType;
        body.receivers = memberIds;
        IMConnectionManager.getInstance().sendPacket(new ChangeGroupMemberPacket(body));
    }

    public void createTempGroup(String groupName, List<String> members) {
        IMConnectionManager.getInstance().sendPacket(new CreateGroupPacket(groupName, members));
    }

    /** The cached friend; an id that is no friend's is taken as a group's (users and groups share one id space). */
    public ContactBean getContact(String uid) {
        ImFriendBean friend = FriendCacheManager.getInstance().getFriendMap().get(uid);
        ContactBean contact = new ContactBean();
        contact.id = uid;
        // Not a friend: the name is the id itself and the session type is 1 (group).
        if (friend == null) {
            contact.name = uid;
            contact.sessionType = 1;
            return contact;
        }
        // A friend's contact keeps ContactBean's default sessionType.
        contact.name = friend.nickName;
        contact.pinyinElement = friend.pinyinElement;
        return contact;
    }
}
