/*
 * Login request whose header, with service 1 and command 3, carries the whole packet length: 12
 * header bytes plus the encoded sizes of the five LoginInfo values.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Request;

public class LoginRequest extends Request {

    public LoginInfo info;

    public LoginRequest(LoginInfo info) {
        this.info = info;
        Header header = new DefaultHeader(1, 3);

        // These five terms must match the fields LoginPacket.buildPacket writes, or the header
        // length will disagree with the bytes sent.
        int dataBytPacketLen = LoginPacket.getStringLength(info.fromId)
                + LoginPacket.getStringLength(info.toId) + LoginPacket.getIntLength(info.seqNo) + LoginPacket.getIntLength(info.createTime)
                + LoginPacket.getStringLength(info.attach);

        //header
        int headerBytePacketLen =
                4 + 4 + 4;

        int packetLen = headerBytePacketLen + dataBytPacketLen;
        header.setLength(packetLen);

        setHeader(header);
    }
}
