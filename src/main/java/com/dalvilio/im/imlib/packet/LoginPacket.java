/*
 * Sends a login request and decodes its reply. The LoginInfo constructor wraps a LoginRequest
 * whose header already carries the total length, and buildPacket encodes that header and then
 * appends the five fields. The no-argument constructor is for decoding: decode reads a header and
 * two ints, and only when the second int is zero does it read the full user record. The result
 * goes into a UserPacket, which is stored as the response.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * The login on the message server (1,3, see {@link LoginRequest}): {@link LoginInfo}'s fields are, in their order, the
 * user name, the password, the online status, the client type and the version. decode reads the server's 1,4 reply.
 */
public class LoginPacket extends Packet {

    private Logger logger = Logger.getLogger(LoginPacket.class);

    public LoginPacket() {
        super();
        this.setNeedResponse(true);
    }

    public LoginPacket(LoginInfo info) {
        request = new LoginRequest(info);
        this.setNeedResponse(true);
    }

    @Override
    public DataBuffer buildPacket() {
        DataBuffer contentPacket = null;
        Header header = this.request.getHeader();
        // The header is encoded with the length LoginRequest computed. The debug log below prints
        // that value next to the actual byte count so the two can be compared.
        DataBuffer headerPacket = header.encode();

        LoginRequest loginRequest = (LoginRequest) request;

        if (null != loginRequest) {
            DataBuffer dataPacket = new DataBuffer();

            // The values are written as fromId, toId, seqNo, createTime, attach. LoginRequest sums
            // the lengths of these same five values, so the two lists must change together.
            dataPacket.writeString(loginRequest.info.fromId);
            dataPacket.writeString(loginRequest.info.toId);

            dataPacket.writeInt(loginRequest.info.seqNo);
            dataPacket.writeInt(loginRequest.info.createTime);

            dataPacket.writeString(loginRequest.info.attach);

            int headerLen = headerPacket.getLength();
            int dataLen = dataPacket.getLength();

            logger.debug("packet#message len:%d, header report len:%d", headerLen+dataLen, header.getLength());

            contentPacket = new DataBuffer(headerLen + dataLen);
            contentPacket.writeDataBuffer(headerPacket);
            contentPacket.writeDataBuffer(dataPacket);
        }

        return contentPacket;
    }

    public void decode(DataBuffer buffer) {
        if (null != buffer) {
            try {
                UserPacket userPacket = new UserPacket();

                Header header = new Header();
                header.decode(buffer);

                userPacket.setHeader(header);

                logger.debug("packet#header:%s", header);

                userPacket.body.code = buffer.readInt();
                userPacket.body.resultCode = buffer.readInt();

                // A non-zero resultCode stops decoding after the two ints. Every other body field
                // stays as the new UserInfo holds it.
                if(userPacket.body.resultCode == 0){

                    userPacket.body.onlineStatus = buffer.readInt();
                    userPacket.body.userId = buffer.readString();
                    userPacket.body.nickName = buffer.readString();
                    userPacket.body.avatarUrl = buffer.readString();
                    userPacket.body.title = buffer.readString();
                    userPacket.body.position = buffer.readString();
                    userPacket.body.roleStatus = buffer.readInt();
                    userPacket.body.sex = buffer.readInt();
                    userPacket.body.departId = buffer.readString();
                    userPacket.body.jobNum = buffer.readInt();
                    userPacket.body.telphone = buffer.readString();
                    userPacket.body.email = buffer.readString();
                    userPacket.body.token = buffer.readString();
                    userPacket.body.signName = buffer.readString();
                    userPacket.body.linkcellNumber = buffer.readString();
                    userPacket.body.markName = buffer.readString();
                    userPacket.body.type = buffer.readInt();

                    // A count comes before the interest ints. A count of 2 reads 8 more bytes, and
                    // a negative count throws and is caught below.
                    int len = buffer.readInt();
                    userPacket.body.interest = readIntArray(buffer, len);

                }

                // The response is set only after all reads succeed. On any exception the error is
                // logged and the response is left unchanged.
                response = userPacket;
            } catch (Exception e) {
                logger.error("packet#decode exception:%s", e.getMessage());
                logger.error(e.getMessage());
            }
        }
    }

    /**
     * Reads len ints in order into a list, then copies them into an int array of that size. A len
     * of 0 returns an empty array.
     */
    private static int[] readIntArray(DataBuffer buffer, int len) {
        if (len < 0) {
            throw new IllegalArgumentException("invalid array length:" + len);
        }
        List<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < len; i++) {
            values.add(buffer.readInt());
        }
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }
}
