/*
 * Decoded reply fields: the sequence number, user id, status and an extra list of strings.
 */
package com.dalvilio.im.imlib.packet;

import java.util.List;

public class ChangeGroupMemberResult {

    public int seqNo;
    public String userId;
    public int status;
    public List<String> extras;

}
