/*
 * Builds a group-creation request. The header length is computed up front from the name and member
 * sizes, and encode writes the header, the name, and then the counted member list.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;
import com.dalvilio.im.net.base.Request;

import java.util.List;

/**
 * Creates a group (5,12: str groupName, strlist members); the server answers 5,13
 * (int result, str groupId, str groupName, strlist members).
 */
public class CreateGroupPacket extends Packet {

    private final String groupName;
    private final List<String> members;

    public CreateGroupPacket(String groupName, List<String> members) {
        this.groupName = groupName;
        this.members = members;
        // DefaultHeader assigns the next sequence number, so each packet built gets its own seqNo.
        Header header = new DefaultHeader(5, 12);
        // Length is 12 header bytes plus prefixed strings, each counted as 4 plus its UTF-8 bytes.
        // For example, name "ab" with members ["x","yz"] gives 12 + 6 + (4 + 5 + 6) = 33.
        header.setLength(12 + sizeOf(groupName) + sizeOf(members));
        request = new Request();
        request.setHeader(header);
        setNeedResponse(true);
    }

    @Override
    public DataBuffer encode() {
        DataBuffer header = request.getHeader().encode();
        DataBuffer body = new DataBuffer();
        body.writeString(groupName);
        writeStringList(members, body);

        DataBuffer buffer = new DataBuffer(header.size() + body.size());
        buffer.writeBuffer(header);
        buffer.writeBuffer(body);
        return buffer;
    }
}
