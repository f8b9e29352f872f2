package com.dalvilio.im.data.login;

import com.dalvilio.im.data.user.CurrentUserHolder;

/** The logged-in user: another name of data.user.CurrentUserHolder. */
public class LoginManager extends CurrentUserHolder {
}
