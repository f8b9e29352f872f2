package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.imlib.bean.FriendBean2;
import com.dalvilio.im.net.base.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @see FriendBean2
 */

public class MessageHistoryBody extends Response {

    public List<FriendBean2> messages = new ArrayList<>();

}
