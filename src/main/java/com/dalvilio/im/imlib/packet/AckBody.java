/*
 * Holds an acknowledgement's sequence number and sender id, and formats both for logging.
 */
package com.dalvilio.im.imlib.packet;

public class AckBody {

    public int seqNo;
    public String fromId;

    @Override
    public String toString() {
        return String.format("seqNo:%d, fromId:%s", seqNo, fromId);
    }
}
