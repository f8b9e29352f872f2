/*
 * One contact from a contact list reply. ContactListPacket.decodeContacts fills it in and ties it
 * to the packet that decoded it.
 */
package com.dalvilio.im.imlib.packet;

public class ContactEntry {

    public String id;

    public int userUpdated;
    public String lastContent;

    final ContactListPacket owner;

    public ContactEntry(ContactListPacket owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return String.format("id:%s, userUpdated:%d, lastContent:%s", id, userUpdated,
                lastContent);
    }
}
