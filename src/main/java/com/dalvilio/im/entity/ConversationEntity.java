package com.dalvilio.im.entity;

public class ConversationEntity {
}
