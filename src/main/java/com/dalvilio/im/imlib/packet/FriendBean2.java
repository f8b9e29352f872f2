package com.dalvilio.im.imlib.packet;

public class FriendBean2 extends com.dalvilio.im.imlib.bean.FriendBean2 {
}
