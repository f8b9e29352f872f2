package com.dalvilio.im.imlib.entity;

public class FriendBean2 extends com.dalvilio.im.imlib.bean.FriendBean2 {
}
