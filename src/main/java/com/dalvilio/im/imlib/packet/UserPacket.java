/*
 * Response carrying a decoded UserInfo body. toUser turns that body into a User entity.
 */
package com.dalvilio.im.imlib.packet;

import com.dalvilio.im.entity.User;
import com.dalvilio.im.net.base.Response;

public class UserPacket extends Response {
    public UserInfo body = new UserInfo();

    /**
     * Sets each body field on a new User through its setter, with no checks. A reply from a failed
     * login (non-zero resultCode) therefore yields a User built from whatever the body held when
     * it was created.
     */
    public User toUser() {
        User user = new User();

        user.setOnlineStatus(body.onlineStatus);
        user.setUserId(body.userId);
        user.setNickName(body.nickName);
        user.setAvatarUrl(body.avatarUrl);
        user.setTitle(body.title);
        user.setPosition(body.position);
        user.setRoleStatus(body.roleStatus);
        user.setSex(body.sex);
        user.setDepartId(body.departId);
        user.setJobNum(body.jobNum);
        user.setTelphone(body.telphone);
        user.setEmail(body.email);
        user.setToken(body.token);
        user.setSignName(body.signName);
        user.setLinkcellNumber(body.linkcellNumber);
        user.setMarkName(body.markName);
        user.setType(body.type);
        user.setInterest(body.interest);

        return user;
    }

}
