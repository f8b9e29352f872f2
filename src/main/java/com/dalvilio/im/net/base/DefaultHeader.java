/*
 * Header for an outgoing request: version 1, the given ids and the next SerialGenerator sequence
 * number. length stays 0 until set.
 */
package com.dalvilio.im.net.base;

import com.dalvilio.im.util2.SerialGenerator;

public class DefaultHeader extends Header {

    public DefaultHeader(int serviceId, int commandId) {
        setVersion((short) 1);
        setServiceId(serviceId);
        setCommandId(commandId);
        setSeqNo(SerialGenerator.getInstance().nextValue());
    }
}
