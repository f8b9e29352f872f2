/*
 * Wraps a Netty ChannelBuffer with the reads and writes the IM protocol uses. Ints and shorts are
 * big-endian, Netty's default, and strings are a 4-byte length followed by UTF-8 bytes. Packets
 * build headers and bodies in separate DataBuffers and join them with writeBuffer.
 */
package com.dalvilio.im.net.base;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

import java.nio.charset.StandardCharsets;

public class DataBuffer {

    protected ChannelBuffer buffer;

    public DataBuffer() {
        buffer = ChannelBuffers.dynamicBuffer();
    }

    /**
     * Fixed capacity: writing past length throws instead of growing, unlike the no-argument
     * dynamic buffer.
     */
    public DataBuffer(int length) {
        buffer = ChannelBuffers.buffer(length);
    }

    public DataBuffer(ChannelBuffer buffer) {
        this.buffer = buffer;
    }

    public ChannelBuffer getBuffer() {
        return buffer;
    }

    public ChannelBuffer getChannelBuffer() {
        return buffer;
    }

    public void writeByte(int value) {
        buffer.writeByte(value);
    }

    public void writeShort(short value) {
        buffer.writeShort(value);
    }

    public void writeInt(int value) {
        buffer.writeInt(value);
    }

    public void writeBytes(byte[] bytes) {
        buffer.writeBytes(bytes);
    }

    public void writeString(String str) {
        // Null and "" are both written as a length of 0. readString returns "" for that, so a null
        // never comes back as null.
        if (str == null || str.isEmpty()) {
            writeInt(0);
            return;
        }
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        writeBytes(bytes);
    }

    public void writeBuffer(DataBuffer other) {
        if (other == null || other.size() == 0) {
            return;
        }
        // Copies the other buffer's readable bytes by index, which leaves that buffer's reader
        // index where it was.
        buffer.writeBytes(other.buffer, other.buffer.readerIndex(), other.size());
    }

    public void writeDataBuffer(DataBuffer other) {
        writeBuffer(other);
    }

    public byte readByte() {
        return buffer.readByte();
    }

    public short readShort() {
        return buffer.readShort();
    }

    public int readInt() {
        return buffer.readInt();
    }

    public byte[] readBytes(int length) {
        // A negative length fails on array creation. A length beyond the readable bytes makes the
        // read throw.
        byte[] bytes = new byte[length];
        buffer.readBytes(bytes);
        return bytes;
    }

    public String readString() {
        int length = readInt();
        // A zero or negative length reads no bytes and yields "".
        if (length <= 0) {
            return "";
        }
        return new String(readBytes(length), StandardCharsets.UTF_8);
    }

    public int getLength() {
        return buffer.readableBytes();
    }

    public int size() {
        return buffer.readableBytes();
    }

    /**
     * Moves the reader back to the marked index, which is 0 unless the buffer was marked.
     */
    public void resetReaderIndex() {
        buffer.resetReaderIndex();
    }
}
