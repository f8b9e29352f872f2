/*
 * Reply to a user info request, holding a UserProfile that is created empty.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.net.base.Response;

/**
 * @see UserProfile
 */
public class UserInfoResponse extends Response {

    public UserProfile body = new UserProfile();

}
