/*
 * Decoded contact list reply: its header and the entries, in the order they were read.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

import java.util.ArrayList;
import java.util.List;

public class ContactListBody extends Response {

    public List<ContactEntry> contacts = new ArrayList<ContactEntry>();

}
