/*
 * Drives the two-step IM login and the session after it. connect() opens the login server, whose
 * open callback asks for an address; onMsgServerAddress then opens the message server, whose open
 * callback sends the credentials, and onLoginResponse either fails or starts the heartbeat and the
 * first data requests. Progress is the status held in IMLoginManager: -2 logging in, 1 logged in,
 * -3 failed or lost, -1 logged out. Failures pass through loginFailed, which acts only at -2, so
 * one login broadcasts one result. connect(), disconnect() and the callbacks that create or close
 * clients are synchronized on this instance.
 */
package com.dalvilio.im.imlib;

import android.content.Intent;

import com.dalvilio.im.entity.User;
import com.dalvilio.im.imlib.netevent.ClientEventHandler;
import com.dalvilio.im.imlib.netevent.ServerEventHandler;
import com.dalvilio.im.imlib.netevent.SocketClient;
import com.dalvilio.im.imlib.packet.ContactListPacket;
import com.dalvilio.im.imlib.packet.FriendListPacket;
import com.dalvilio.im.imlib.packet.HeaderPacket;
import com.dalvilio.im.imlib.packet.LoginInfo;
import com.dalvilio.im.imlib.packet.LoginPacket;
import com.dalvilio.im.imlib.packet.RecentSessionsPacket;
import com.dalvilio.im.imlib.packet.StatusRequest;
import com.dalvilio.im.imlib.packet.SyncRequest;
import com.dalvilio.im.imlib.packet.UserPacket;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.im.net.base.Packet;
import com.dalvilio.im.net.base.Request;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The IM connections: the login server (asked for the message server's address), then the message server, where
 * the user logs in. The server is the setting im.host (default 127.0.0.1) and im.port (default 8000).
 */
public class IMConnectionManager {

    /** Sent when a login ends; {@link #EXTRA_LOGIN_RESULT} is 0 when logged in, else a LOGIN_ERROR_* code. */
    public static final String ACTION_LOGIN_RESULT = "com.mogujie.tt.imlib.action.login.login_result";
    public static final String EXTRA_LOGIN_RESULT = "login_result";
    public static final int LOGIN_ERROR_CONNECT_LOGIN_SERVER = 1;
    public static final int LOGIN_ERROR_MSG_SERVER_ADDRS = 2;
    public static final int LOGIN_ERROR_CONNECT_MSG_SERVER = 3;
    public static final int LOGIN_ERROR_LOGIN_MSG_SERVER = 4;
    /** Sent when a logged-in session ends by logout. */
    public static final String ACTION_LOGOUT = "com.mogujie.tt.imlib.action.login.logout";
    /** Sent when the message server's connection is lost while logged in. */
    public static final String ACTION_SERVER_DISCONNECTED = "com.mogujie.tt.imlib.action.server_disconnected";
    /** Group results, with the boolean {@link #EXTRA_SERVER_RESULT}; GroupChangeReceiver listens for them. */
    public static final String ACTION_GROUP_CHANGE_MEMBER_RESULT = "com.mogujie.tt.imlib.action.group.change_temp_group_member_result";
    public static final String ACTION_GROUP_CREATE_RESULT = "com.mogujie.tt.imlib.action.group.crate_temp_group_result";
    public static final String EXTRA_SERVER_RESULT = "lc_server_result";

    /**
     * Three minutes in milliseconds (180000), used both as the heartbeat's first delay and as its
     * period.
     */
    private static final int HEARTBEAT_INTERVAL = 3 * 60 * 1000;

    private static final IMConnectionManager instance = new IMConnectionManager();

    private final Logger logger = Logger.getLogger(IMConnectionManager.class);

    private SocketClient loginServer;
    private SocketClient msgServer;
    /**
     * Until this is set, a closed login connection means the address step failed.
     */
    private volatile boolean msgServerStarted;
    private volatile User currentUser;
    private volatile String loginId;
    private String userName;
    private String password;
    private Timer heartbeat;

    public static IMConnectionManager getInstance() {
        return instance;
    }

    /**
     * disconnect() first ends any earlier session. Clearing msgServer makes close events from an
     * old client fall into onClientChannelClosed's early return. Status -2 is what lets
     * onMsgServerAddress start a client and loginFailed broadcast.
     */
    synchronized void connect(String user, String pwd) {
        disconnect();
        userName = user;
        password = pwd;
        msgServer = null;
        msgServerStarted = false;
        setStatus(-2);
        loginServer = new SocketClient(System.getProperty("im.host", "127.0.0.1"),
                Integer.getInteger("im.port", 8000), new ServerEventHandler());
        loginServer.start();
    }

    /** Logs in again with the last credentials. */
    public void reconnect() {
        connect(userName, password);
    }

    public void onServerConnectFailed() {
        logger.error("login#connect login server failed");
        loginFailed(LOGIN_ERROR_CONNECT_LOGIN_SERVER);
    }

    public void onServerChannelOpened() {
        // The first request on the login server is a header-only status request; its reply carries
        // the message server's address.
        loginServer.sendPacket(headerOnly(new StatusRequest(null)));
    }

    // close events come on netty's threads: never between connect()'s steps
    public synchronized void onServerChannelClosed() {
        // Does nothing once a message server has started, since that server's own close handles
        // failure. At status -1, after disconnect(), loginFailed broadcasts nothing.
        if (!msgServerStarted && loginServer.isClosed()) {
            loginFailed(LOGIN_ERROR_MSG_SERVER_ADDRS);
        }
    }

    /** The 1,2 reply: int result, str ip1, str ip2, short port. */
    synchronized void onMsgServerAddress(DataBuffer buffer) {
        // The header is consumed first so the reads start at the body; the second address is read
        // and dropped to reach the port.
        new Header().decode(buffer);
        int result = buffer.readInt();
        String ip = buffer.readString();
        buffer.readString();
        // The port travels as an unsigned 16-bit value. For example, 40000 reads as the short
        // -25536, and & 0xffff turns it back into 40000.
        int port = buffer.readShort() & 0xffff;
        logger.debug("login#msg server %s:%d, result:%d", ip, port, result);
        // A non-zero result, or a login already ended (status no longer -2), starts nothing. The
        // close below then reports LOGIN_ERROR_MSG_SERVER_ADDRS, but only while still logging in.
        if (result == 0 && loginStatus() == -2) {
            msgServerStarted = true;
            msgServer = new SocketClient(ip, port, new ClientEventHandler());
            msgServer.start();
        }
        loginServer.close(); // without a message server, its closing fails the login
    }

    public void onClientConnectFailed() {
        logger.error("login#connect msg server failed");
        loginFailed(LOGIN_ERROR_CONNECT_MSG_SERVER);
    }

    public void onClientChannelOpened() {
        // The login fields carry the user name in fromId, the password in toId and the version
        // text in attach.
        LoginInfo info = new LoginInfo();
        info.fromId = userName;
        info.toId = password;
        info.seqNo = 1; // online
        info.createTime = 0x12; // Android client
        info.attach = "1.0";
        sendPacket(new LoginPacket(info));
    }

    public synchronized void onClientChannelClosed() {
        if (msgServer == null || !msgServer.isClosed()) {
            return; // an earlier connection
        }
        // Status 1 means a live session was lost: the status becomes -3 and the heartbeat stops
        // before the broadcast. Otherwise the close ends a login in progress, which does nothing
        // unless the status is -2.
        if (loginStatus() == 1) {
            setStatus(-3);
            stopHeartbeat();
            broadcast(new Intent(ACTION_SERVER_DISCONNECTED));
        } else {
            loginFailed(LOGIN_ERROR_CONNECT_MSG_SERVER);
        }
    }

    /** The 1,4 reply. */
    synchronized void onLoginResponse(UserPacket packet) {
        // The failure is recorded before closing. By the time the resulting close reaches
        // loginFailed, the status is -3, so no second result is broadcast.
        if (packet == null || packet.body.resultCode != 0) {
            loginFailed(LOGIN_ERROR_LOGIN_MSG_SERVER);
            msgServer.close();
            return;
        }
        currentUser = packet.toUser();
        loginId = currentUser.getUserId();
        // The status turns 1 before the broadcast, so receivers already see the user as logged in.
        setStatus(1);
        logger.info("login#logged in as %s", loginId);
        broadcast(new Intent(ACTION_LOGIN_RESULT).putExtra(EXTRA_LOGIN_RESULT, 0));
        // A daemon timer sends a HeaderPacket every three minutes, the first one three minutes
        // after login.
        heartbeat = new Timer("im heartbeat", true);
        heartbeat.schedule(new TimerTask() {
            @Override
            public void run() {
                sendPacket(new HeaderPacket());
            }
        }, HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL);
        // With the session up, the contact list, the friend list, the recent sessions and a
        // header-only sync request are asked for, in that order.
        sendPacket(new ContactListPacket());
        sendPacket(new FriendListPacket());
        sendPacket(new RecentSessionsPacket());
        sendPacket(headerOnly(new SyncRequest()));
    }

    /** A packet whose request is only its header (1,1 and 5,5). */
    private static Packet headerOnly(final Request headerRequest) {
        // An anonymous Packet whose instance initializer sets the inherited request field; no body
        // is set.
        return new Packet() {
            {
                request = headerRequest;
            }
        };
    }

    private void loginFailed(int code) {
        // Only a login in progress (-2) fails: it becomes -3, and one ACTION_LOGIN_RESULT carries
        // the code. In any other status the call does nothing, so later failure paths of the same
        // login broadcast nothing more.
        if (loginStatus() == -2) {
            setStatus(-3);
            broadcast(new Intent(ACTION_LOGIN_RESULT).putExtra(EXTRA_LOGIN_RESULT, code));
        }
    }

    public void sendPacket(Packet packet) {
        // Read once, so the null check and the send use the same client even if connect() replaces
        // it. With no message server, the packet is dropped.
        SocketClient client = msgServer;
        if (client != null) {
            client.sendPacket(packet);
        }
    }

    /** Ends the session: closes both connections. */
    public synchronized void disconnect() {
        // The status becomes -1 before the connections close, so their close callbacks find no
        // login in progress and broadcast no failure. ACTION_LOGOUT goes out only if the user had
        // been logged in.
        boolean loggedIn = loginStatus() == 1;
        setStatus(-1);
        stopHeartbeat();
        if (loginServer != null) {
            loginServer.close();
        }
        if (msgServer != null) {
            msgServer.close();
        }
        if (loggedIn) {
            broadcast(new Intent(ACTION_LOGOUT));
        }
    }

    /** Forgets the user and the credentials. */
    public synchronized void release() {
        // The connections stay open here; IMLoginManager.logout calls disconnect() first.
        stopHeartbeat();
        currentUser = null;
        loginId = null;
        userName = null;
        password = null;
    }

    private void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.cancel();
            heartbeat = null;
        }
    }

    void broadcast(Intent intent) {
        IMApplication.getInstance().sendBroadcast(intent);
    }

    private static int loginStatus() {
        // The status lives in IMLoginManager and is written from here through its package-private
        // field.
        return IMLoginManager.getInstance().getLoginStatus();
    }

    private static void setStatus(int status) {
        IMLoginManager.getInstance().loginStatus = status;
    }

    public User getCurrentUser() {
        return currentUser;
    }

    public String getLoginId() {
        return loginId;
    }
}
