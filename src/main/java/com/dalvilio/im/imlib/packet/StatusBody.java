/*
 * Holds the numeric user id carried by a status request.
 */
package com.dalvilio.im.imlib.packet;

public class StatusBody {
    public int userId;
}
