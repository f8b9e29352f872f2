package com.dalvilio.im.imlib.bean;

import com.dalvilio.im.util.contact.ContactUtils;

/**
 * A friend (contact) of the IM side, from the IM friend list (2,15) or a friend answer of the server; kept in
 * FriendCacheManager. The trends screens have their own friend, com.dalvilio.trends.bean.FriendBean.
 */
public class ImFriendBean {

    public String id;
    public String name;
    public String nickName;
    public String avatar;
    /**
     * departId, email, jobNum, position, sex, telephone, title and sessionKey are not read from
     * the friend list, so there they keep their defaults.
     */
    public String departId;
    public String email;
    public int jobNum;
    public String position;
    public int status;
    public int sex;
    public String telephone;
    public String title;
    public int userType;
    public String sessionKey;
    /**
     * Never null, and PacketDispatcher fills it from nickName when the friend list arrives.
     */
    public ContactUtils.PinyinElement pinyinElement = new ContactUtils.PinyinElement();

    public String sign;
    public String content;
    public int size;
    public String remark;
    public String imageDownloadId;
    public String thumbDownloadId;
    public String imageKey;
    public String thumbKey;
    public String groupName;
    public int groupAdminId;
}
