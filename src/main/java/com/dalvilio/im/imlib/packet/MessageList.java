/*
 * Response holding a list of ChatMessage objects, empty until filled.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

import java.util.ArrayList;
import java.util.List;

public class MessageList extends Response {
    public List<ChatMessage> messages = new ArrayList<ChatMessage>();
}
