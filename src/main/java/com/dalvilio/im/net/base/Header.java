/*
 * The 12-byte frame header: int length, then shorts for serviceId, commandId, version and seqNo.
 * encode and decode use the same order.
 */
package com.dalvilio.im.net.base;

public class Header {

    protected int length;
    protected int serviceId;
    protected int commandId;
    protected short version;
    protected short seqNo;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public short getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(short seqNo) {
        this.seqNo = seqNo;
    }

    public DataBuffer encode() {
        // Exactly 12 bytes, matching one int and four shorts.
        DataBuffer buffer = new DataBuffer(12);
        buffer.writeInt(length);
        // The ids are narrowed to 16 bits, so values above 32767 do not survive intact. decode
        // sign-extends them, so 0x8000 comes back as -32768.
        buffer.writeShort((short) serviceId);
        buffer.writeShort((short) commandId);
        buffer.writeShort(version);
        buffer.writeShort(seqNo);
        return buffer;
    }

    public void decode(DataBuffer buffer) {
        // Reads from the buffer's current position and advances it by 12. Callers that want the
        // frame from its start must reset afterwards.
        length = buffer.readInt();
        serviceId = buffer.readShort();
        commandId = buffer.readShort();
        version = buffer.readShort();
        seqNo = buffer.readShort();
    }

    @Override
    public String toString() {
        // Used in logs, for example for packets PacketDispatcher does not handle.
        return String.format("length:%d, serviceId:%d, commandId:%d, version:%d, seqNo:%d",
                length, serviceId, commandId, version, seqNo);
    }
}
