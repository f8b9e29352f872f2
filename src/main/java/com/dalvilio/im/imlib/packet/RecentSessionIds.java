/*
 * Decoded recent sessions reply: the session ids, in read order.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

import java.util.ArrayList;
import java.util.List;

public class RecentSessionIds extends Response {

    public List<String> ids = new ArrayList<String>();
}
