package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

public class SendMessageResponse extends Response {

    public SendMessageResult result = new SendMessageResult();

}
