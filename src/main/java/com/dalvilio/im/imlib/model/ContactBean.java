/*
 * A contact row: its id and session type feed ImUiHelper.openChat, with the name and pinyin data
 * alongside.
 */
package com.dalvilio.im.imlib.model;

import com.dalvilio.im.util.contact.ContactUtils;

public class ContactBean {

    public String id;
    /** 0 a user, 1 a group */
    public int sessionType;
    public String name;
    public ContactUtils.PinyinElement pinyinElement = new ContactUtils.PinyinElement();
}
