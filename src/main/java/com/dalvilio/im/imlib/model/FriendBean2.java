package com.dalvilio.im.imlib.model;

public class FriendBean2 extends com.dalvilio.im.imlib.bean.FriendBean2 {
}
