/*
 * Base of the protocol packets. It holds the outgoing request, any decoded response and a
 * needs-response flag. Its static helpers size and write strings and string lists in the same
 * layout DataBuffer uses, so computed header lengths match the bytes actually written.
 */
package com.dalvilio.im.net.base;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Packet {

    protected Request request;
    protected Response response;
    protected boolean needResponse;

    public void setNeedResponse(boolean needResponse) {
        this.needResponse = needResponse;
    }

    public Request getRequest() {
        return request;
    }

    public Response getResponse() {
        return response;
    }

    public DataBuffer encode() {
        return buildPacket();
    }

    public DataBuffer buildPacket() {
        // The default encoding is the header alone. Packets that carry a body override encode.
        return request.getHeader().encode();
    }

    /**
     * Does nothing here. Subclasses that read replies fill in the response.
     */
    public void decode(DataBuffer buffer) {
    }

    public static int getStringLength(String str) {
        // 4 bytes of length prefix plus the UTF-8 byte count, so null counts as 4. For example,
        // "héllo" takes 4 + 6 = 10.
        return 4 + toBytes(str).length;
    }

    public static int getIntLength(int value) {
        return 4;
    }

    public static int sizeOf(String str) {
        return getStringLength(str);
    }

    public static int sizeOf(int value) {
        return 4;
    }

    public static int sizeOf(List<String> list) {
        // The 4 bytes are the count prefix. A null list sizes to 4, matching writeStringList,
        // which writes a count of 0.
        int size = 4;
        if (list != null) {
            for (String str : list) {
                size += getStringLength(str);
            }
        }
        return size;
    }

    public static byte[] toBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        return str.getBytes(StandardCharsets.UTF_8);
    }

    public static void writeStringList(List<String> list, DataBuffer buffer) {
        if (list == null) {
            buffer.writeInt(0);
            return;
        }
        buffer.writeInt(list.size());
        for (String str : list) {
            buffer.writeString(str);
        }
    }

    public static List<String> readStringList(DataBuffer buffer) {
        // A count of zero or less returns an empty list. Each entry comes from readString, so
        // empty strings arrive as "".
        int count = buffer.readInt();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            list.add(buffer.readString());
        }
        return list;
    }
}
