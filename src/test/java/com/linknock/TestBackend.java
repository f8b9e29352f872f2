package com.linknock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.netevent.BaseEventHandler;
import com.dalvilio.im.imlib.netevent.SocketClient;
import com.dalvilio.im.imlib.packet.ChatMessage;
import com.dalvilio.im.imlib.packet.ChatMessagePacket;
import com.dalvilio.im.imlib.packet.ChatPacket;
import com.dalvilio.im.imlib.packet.ChatPacketPayload;
import com.dalvilio.im.imlib.packet.LoginInfo;
import com.dalvilio.im.imlib.packet.LoginPacket;
import com.dalvilio.im.imlib.service.IMService;
import com.dalvilio.im.net.base.DataBuffer;
import com.dalvilio.im.net.base.Header;
import com.dalvilio.trends.net.TrendsApi;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.Backend;

/**
 * Shared test setup: the stand-in backend (started once per JVM on free ports) with the app pointed at it,
 * users registered through TrendsApi, IM login through the app, and a second IM client (Peer).
 */
public final class TestBackend {

    public static final String PASSWORD = "secret1";
    private static Backend backend;
    private static int users;

    /** A registered user. */
    public static final class Account {
        public final String phone, uid;

        Account(String phone, String uid) {
            this.phone = phone;
            this.uid = uid;
        }
    }

    /** Call first in each test: the backend runs, the app points at it, and IMService can be bound. */
    public static synchronized Backend setUp() {
        // The backend is started once and kept for the JVM. Port 0 lets it take free ports, and
        // the properties naming them are set only on this first call, so later tests reuse the
        // same ports.
        if (backend == null) {
            backend = Backend.start(0, 0);
            System.setProperty("im.host", "127.0.0.1");
            System.setProperty("im.port", String.valueOf(backend.imPort()));
            // The HTTP port is given as the proxy, so TrendsApi requests reach the backend
            // whatever host their URLs name.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.httpPort()));
        }
        // This runs on every call, not just the first: Robolectric gives each test a fresh
        // application, so the IMService binding has to be registered again.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), IMService.class),
                Robolectric.setupService(IMService.class).onBind(null));
        return backend;
    }

    /** Registers a new user through TrendsApi (SMS code, then imRegister), password PASSWORD. */
    public static Account register(String nickName) throws Exception {
        // Numbers are 138 plus an eight-digit counter, 11 digits in all, so the third user gets
        // 13800000003. The counter is static, so numbers stay unique across tests that share the
        // backend.
        String phone = String.format("138%08d", ++users);
        Result code = new Result();
        TrendsApi.getVerifyCode(phone, code);
        // The code must be issued before Backend.smsCode can read it from the store; no SMS is
        // involved.
        await("sms code", () -> code.json != null);
        Result user = new Result();
        TrendsApi.register(0, nickName, phone, Backend.smsCode(phone), PASSWORD, null, user);
        await("register", () -> user.json != null);
        return new Account(phone, user.json.getString("uid"));
    }

    /** Registers a user (logged out, so the uid acts) who then joins and activates the named community. */
    public static Account join(String nickName, String community) throws Exception {
        // Logging out first keeps an earlier user's login from acting in place of the new uid.
        IMLoginManager.getInstance().logout();
        Account account = register(nickName);
        String cid = call(r -> TrendsApi.addToCommunity(account.uid, "", community, 0, 0, r)).getString("communityId");
        call(r -> TrendsApi.activateCommunity(account.uid, cid, r));
        return account;
    }

    /** Logs in over IM through the app and waits for the end; returns IMLoginManager's status. */
    public static int login(String phone, String password) {
        IMLoginManager.getInstance().login(phone, password);
        // Waits while the status stays -2; any other value ends the wait, and callers treat 1 as
        // success.
        await("login", () -> IMLoginManager.getInstance().getLoginStatus() != -2);
        return IMLoginManager.getInstance().getLoginStatus();
    }

    /** Registers a user and logs the app in as that user. */
    public static Account loginNewUser(String nickName) throws Exception {
        Account account = register(nickName);
        assertEquals(1, login(account.phone, PASSWORD));
        return account;
    }

    /** Logs in as the account, which must succeed. */
    public static void as(Account account) {
        assertEquals(1, login(account.phone, PASSWORD));
    }

    /** One TrendsApi call as the user logged in, answered. */
    public static JSONObject call(Consumer<Result> request) {
        Result r = new Result();
        request.accept(r);
        // Only onSuccess with a JSON object sets json, so a failed or non-object answer shows up
        // here as a timeout.
        await("answer", () -> r.json != null);
        return r.json;
    }

    /** Runs the main looper (where loopj answers and broadcasts arrive) until the condition holds, 20 s at most. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each pass, so a condition that already holds returns
            // without running the looper.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Idling runs what is queued on the main looper; the sleep leaves time for the backend
            // and network threads to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The JSON answer of one TrendsApi call. */
    public static class Result extends JsonHttpResponseHandler {
        public volatile JSONObject json;

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
            json = response;
        }
    }

    /** A second IM client beside the app's, built from the app's packet classes; logs in once connected. */
    public static class Peer extends BaseEventHandler {
        /**
         * These are filled from the client's callbacks and read by the test thread, hence the
         * concurrent list and volatile fields.
         */
        public final List<ChatMessage> received = new CopyOnWriteArrayList<ChatMessage>();
        public volatile boolean loggedIn;
        /** The server's acks (3,2) of the messages sent. */
        public volatile int acks;
        private final Account account;
        private final SocketClient client;

        public Peer(Account account) {
            this.account = account;
            client = new SocketClient("127.0.0.1", backend.imPort(), this);
            client.start();
            // The constructor blocks until the login answer (service 1, command 4) arrives, for up
            // to 20 s.
            await("peer login", () -> loggedIn);
        }

        @Override
        protected void onConnectFailed() {
        }

        @Override
        public void channelOpened(ChannelHandlerContext ctx, ChannelStateEvent e) {
            LoginInfo info = new LoginInfo();
            info.fromId = account.phone;
            // The password travels in toId, as this login packet carries it.
            info.toId = PASSWORD;
            client.sendPacket(new LoginPacket(info));
        }

        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
            DataBuffer buffer = new DataBuffer((ChannelBuffer) e.getMessage());
            Header header = new Header();
            header.decode(buffer);
            // The buffer is rewound after reading the header so that the chat packet below decodes
            // it from the start.
            buffer.resetReaderIndex();
            if (header.getServiceId() == 1 && header.getCommandId() == 4) {
                loggedIn = true;
            } else if (header.getServiceId() == 3 && header.getCommandId() == 2) {
                acks++;
            } else if (header.getServiceId() == 3 && header.getCommandId() == 1) {
                ChatPacket packet = new ChatPacket();
                packet.decode(buffer);
                received.add(((ChatPacketPayload) packet.getResponse()).message);
            }
        }

        /** Sends a text message. */
        public void send(String toId, String text) {
            send(toId, (byte) 1, text.getBytes(StandardCharsets.UTF_8));
        }

        /** Sends a message of that type (MessageInfo.TYPE_*). */
        public void send(String toId, byte type, byte[] data) {
            ChatMessage message = new ChatMessage();
            message.seqNo = 1;
            message.fromId = account.uid;
            message.toId = toId;
            message.type = type;
            message.msgData = data;
            message.msgLen = message.msgData.length;
            client.sendPacket(new ChatMessagePacket(message));
        }

        public void close() {
            client.close();
        }
    }
}
