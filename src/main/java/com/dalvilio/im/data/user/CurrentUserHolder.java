/*
 * A singleton front for the screens. The user id and the user are read from IMConnectionManager on
 * each call, so they are null until a login succeeds and again after its release(). The open chat
 * session is a plain field, set by whoever shows it. The two update methods look up a stored
 * message by id in MessageService and change it in place.
 */
package com.dalvilio.im.data.user;

import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.entity.User;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.model.SessionInfo;
import com.dalvilio.im.message.MessageService;

/**
 * The logged-in user (IMConnectionManager's), for the screens; also the chat session open on screen, and the stored
 * image messages' downloads.
 */
public class CurrentUserHolder {

    private static final CurrentUserHolder instance = new CurrentUserHolder();

    private SessionInfo currentSession;

    public static CurrentUserHolder getInstance() {
        return instance;
    }

    public String getUserId() {
        return IMConnectionManager.getInstance().getLoginId();
    }

    public User getCurrentUser() {
        return IMConnectionManager.getInstance().getCurrentUser();
    }

    public SessionInfo getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(SessionInfo currentSession) {
        this.currentSession = currentSession;
    }

    public void updateSavePath(String msgId, String path) {
        // An unknown id does nothing. setSavePath also rebuilds the message's attach, keeping its
        // URL.
        MessageInfo message = MessageService.getInstance().getMessage(msgId);
        if (message != null) {
            message.setSavePath(path);
        }
    }

    public void updateLoadState(String msgId, int state) {
        MessageInfo message = MessageService.getInstance().getMessage(msgId);
        if (message != null) {
            message.setMsgLoadState(state);
        }
    }
}
