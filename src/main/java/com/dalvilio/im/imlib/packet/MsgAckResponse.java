/*
 * Reply acknowledging a message, holding an AckBody that is created empty along with the response.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

public class MsgAckResponse extends Response {

    public AckBody body = new AckBody();
}
