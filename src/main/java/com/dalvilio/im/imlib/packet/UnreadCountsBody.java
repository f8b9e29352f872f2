/*
 * Response holding a list of per-user unread counts, which starts empty.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

import java.util.ArrayList;
import java.util.List;

public class UnreadCountsBody extends Response {
    public List<UnreadCount> items = new ArrayList<UnreadCount>();
}
