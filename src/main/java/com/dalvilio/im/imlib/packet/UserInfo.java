/*
 * Plain public-field holder for a user's profile, status and token. It has no behaviour, so each
 * field keeps its Java default until assigned.
 */
package com.dalvilio.im.imlib.packet;

public class UserInfo {

    public int code;
    public int resultCode;
    public int onlineStatus;
    public String userId;
    public String nickName;
    public String avatarUrl;
    public String title;
    public String position;
    public int roleStatus;
    public int sex;
    public String departId;
    public int jobNum;
    public String telphone;
    public String email;
    public String token;
    public String signName;
    public String linkcellNumber;
    public String markName;
    public int type;
    public int[] interest;
}
