/*
 * Builds the wire bytes for a group member change and parses the server's reply into a
 * ChangeGroupMemberResponse. The body constructor wraps the body in a ChangeGroupMemberRequest,
 * whose header carries a precomputed length. encode writes that header, then the target user id,
 * the message type and the receiver list. decodeResponse reads the reply header, then seqNo,
 * userId, status and an extras list in that fixed order. It stores the result in the inherited
 * response field only if every read succeeds.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;

/**
 * @see ChangeGroupMemberRequest
 * @see ChangeGroupMemberResponse
 */
public class ChangeGroupMemberPacket extends Packet {

    private Logger log = Logger.getLogger(ChangeGroupMemberPacket.class);

    public ChangeGroupMemberPacket() {
        super();

        setNeedResponse(true);
    }

    /**
     * Both constructors mark the packet as expecting a reply, but only this one creates the
     * request that encode reads.
     */
    public ChangeGroupMemberPacket(ChangeGroupMemberBody body) {
        request = new ChangeGroupMemberRequest(body);

        setNeedResponse(true);

    }

    @Override
    public DataBuffer encode() {
        Header header = this.request.getHeader();
        DataBuffer headerBuffer = header.encode();
        DataBuffer data = new DataBuffer();

        ChangeGroupMemberRequest request = (ChangeGroupMemberRequest) this.request;

        DataBuffer body = null;
        if (request == null) {
            body = null;
        } else {

            // These fields are written in the same order in which ChangeGroupMemberRequest sums
            // their sizes into the header length.
            data.writeString(request.body.toUserId);

            // MsgType
            data.writeInt(request.body.msgType);

            // Receivers
            writeStringList(request.body.receivers, data);

            // The debug line logs the real length next to the length the header states, so a
            // mismatch with ChangeGroupMemberRequest's sum shows up in the log.
            int headerLen = headerBuffer.size();
            int dataLen = data.size();
            int len = headerLen + dataLen;
            log.debug("packet#message len:%d, header report len:%d", len, header.getLength());
            body = new DataBuffer(len);
            body.writeBuffer(headerBuffer);
            body.writeBuffer(data);

        }
        return body;
    }

    public void decodeResponse(DataBuffer buffer) {
        if (buffer != null) {
            try {
                ChangeGroupMemberResponse response = new ChangeGroupMemberResponse();
                Header header = new Header();
                header.decode(buffer);

                // Header
                response.setHeader(header);

                log.debug("packet#header:%s", header);

                // Reads must follow the reply's field order exactly. A short buffer throws, the
                // error is logged, and response stays unchanged.
                response.result.seqNo = buffer.readInt();
                response.result.userId = buffer.readString();
                response.result.status = buffer.readInt();
                response.result.extras = readStringList(buffer);

                this.response = response;

            } catch (Exception ex) {
                log.error("packet#decode exception:%s", ex.getMessage());
                log.error(ex.getMessage());
            }

        }
    }
}
