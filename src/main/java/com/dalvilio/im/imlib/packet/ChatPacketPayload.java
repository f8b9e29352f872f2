/*
 * Response holding the single ChatMessage that ChatPacket.decode fills in.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.SimpleResponse;

public class ChatPacketPayload extends SimpleResponse {
    public ChatMessage message = new ChatMessage();
}
