package com.dalvilio.im.imlib.bean;

public class GroupBean {

    public String id;
}
