package com.dalvilio.im.manager.chat;

/** The logged-in user: another name of data.user.CurrentUserHolder. */
public class CurrentUserHolder extends com.dalvilio.im.data.user.CurrentUserHolder {
}
