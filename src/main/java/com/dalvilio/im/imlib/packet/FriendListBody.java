/*
 * Decoded friend list reply: its header plus one ImFriendBean per friend, in read order.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.net.base.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @see ImFriendBean
 */

public class FriendListBody extends Response {

    public List<ImFriendBean> friends = new ArrayList<>();

}
