package com.dalvilio.im.imlib.model;

import com.dalvilio.im.util.contact.ContactUtils;

public class ContactBean {

    public String name;
    public ContactUtils.PinyinElement pinyinElement = new ContactUtils.PinyinElement();
}
