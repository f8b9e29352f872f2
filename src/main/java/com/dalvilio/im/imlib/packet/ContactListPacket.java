/*
 * Requests the contact list and parses the reply into a ContactListBody. The request has no body,
 * so encode emits only the header bytes. decodeContacts reads the reply header and a count, then
 * that many entries of id, update value and last content. It sets response only after the whole
 * list has been read.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;

public class ContactListPacket extends Packet {

    private Logger log = Logger.getLogger(ContactListPacket.class);

    public ContactListPacket() {
        request = new ContactListRequest();
        setNeedResponse(true);
    }

    @Override
    public DataBuffer encode() {
        DataBuffer header = this.request.getHeader().encode();
        DataBuffer data = new DataBuffer();

        DataBuffer body = null;
        ContactListRequest request = (ContactListRequest) this.request;
        if (request == null) {
            body = null;
        } else {

            // data stays empty, so the packet length equals the header length.
            int headerLen = header.size();
            int dataLen = data.size();
            int packetLen = headerLen + dataLen;

            body = new DataBuffer(packetLen);
            body.writeBuffer(header);
            body.writeBuffer(data);
        }
        return body;
    }

    public void decodeContacts(DataBuffer buffer) {
        if (buffer != null) {
            try {
                ContactListBody body = new ContactListBody();
                Header header = new Header();
                header.decode(buffer);

                // Header
                body.setHeader(header);

                // A count of zero or less gives an empty list. A truncated buffer throws partway
                // through, and the partial list is dropped.
                int cnt = buffer.readInt();

                for (int i = 0; i < cnt;
                     i++
                        ) {
                    ContactEntry e
                            = new ContactEntry(this);

                    e.id = buffer.readString();
                    e.userUpdated = buffer.readInt();
                    e.lastContent = buffer.readString();

                    body.contacts.add(e);
                }
                response = body;

            } catch (Exception ex) {
                log.error(ex.getMessage());
            }

        }

    }
}
