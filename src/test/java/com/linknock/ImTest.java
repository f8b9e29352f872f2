/*
 * Exercises the IM client core against TestBackend: login and its broadcast, message exchange with
 * a Peer connection, offline delivery, groups, reconnect and logout, voice playback, and
 * concurrency in the handler registry and serial generator. listen binds an ActionOwner the way
 * screens do and appends every received broadcast to the broadcasts list, which tests poll by size
 * with await. Peer acts as a second client logged in as another account, and tests close it when
 * they are done. Each test starts with TestBackend.setUp.
 */
package com.linknock;

import static com.linknock.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.dalvilio.im.audio.player.AudioPlayerManager;
import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.ImGroupManager;
import com.dalvilio.im.imlib.MessageManager;
import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.imlib.packet.HeaderPacket;
import com.dalvilio.im.manager.UnreadCounter;
import com.dalvilio.im.message.MessageService;
import com.dalvilio.im.messaging.MessageHandlerRegistry;
import com.dalvilio.im.msgrelate.MessageRelateManager;
import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Packet;
import com.dalvilio.im.net.base.Request;
import com.dalvilio.im.ui.report.ActionOwner;
import com.dalvilio.im.ui.report.IMActionListener;
import com.dalvilio.im.util2.SerialGenerator;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;
import com.linknock.TestBackend.Peer;
import com.linknock.TestBackend.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

/** The IM client core against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    /**
     * Filled in arrival order by the listener callback, and tests index it by position. JUnit
     * creates a new test object per method, so each test starts with an empty list.
     */
    private final List<Intent> broadcasts = new ArrayList<Intent>();

    /** The screens' way to the IM service and its broadcasts. */
    private ActionOwner listen(String... actions) {
        ActionOwner owner = new ActionOwner();
        // Only the named actions are delivered here; onRefresh does nothing.
        owner.connect(RuntimeEnvironment.getApplication(), Arrays.asList(actions), new IMActionListener() {
            @Override
            public void onAction(String action, Intent data, BroadcastReceiver receiver) {
                broadcasts.add(data);
            }

            @Override
            public void onRefresh() {
            }
        });
        // Returns only once the service is bound, so callers can use getIMService immediately.
        await("service bound", () -> owner.getIMService() != null);
        return owner;
    }

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    @Test
    public void loginGivesTheTokenTrendsApiSends() throws Exception {
        // The listener is registered before login so the login result broadcast is captured; the
        // successful login reports 0.
        listen(IMConnectionManager.ACTION_LOGIN_RESULT);
        Account me = TestBackend.loginNewUser("甲");
        await("login broadcast", () -> broadcasts.size() == 1);
        assertEquals(0, broadcasts.get(0).getIntExtra(IMConnectionManager.EXTRA_LOGIN_RESULT, -1));
        assertEquals(me.uid, IMConnectionManager.getInstance().getLoginId());
        assertFalse(IMConnectionManager.getInstance().getCurrentUser().getToken().isEmpty());

        Result communities = new Result();
        TrendsApi.getMyCommunity(me.uid, communities);
        await("answer", () -> communities.json != null);
        // A result of 1 is the accepted answer getMyCommunity gives once the user is logged in.
        assertEquals(1, communities.json.getInt("result"));
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        listen(IMConnectionManager.ACTION_LOGIN_RESULT);
        Account me = TestBackend.register("乙");
        // A wrong password returns -3 from login, and the broadcast carries
        // LOGIN_ERROR_LOGIN_MSG_SERVER.
        assertEquals(-3, TestBackend.login(me.phone, "wrong"));
        await("login broadcast", () -> broadcasts.size() == 1);
        assertEquals(IMConnectionManager.LOGIN_ERROR_LOGIN_MSG_SERVER,
                broadcasts.get(0).getIntExtra(IMConnectionManager.EXTRA_LOGIN_RESULT, -1));
    }

    @Test
    public void messagesGoBothWaysAreSavedAndCountedUnread() throws Exception {
        Account me = TestBackend.loginNewUser("丙");
        Account other = TestBackend.register("丁");
        Peer peer = new Peer(other);
        // The stored message count before the exchange; each direction adds one, giving saved + 2
        // at the end.
        int saved = MessageService.getInstance().getCount();
        IMConnectionManager.getInstance().sendPacket(new HeaderPacket()); // a heartbeat keeps the stream in step

        peer.send(me.uid, "你好");
        // Unread counts are keyed by the sender's uid.
        await("received", () -> UnreadCounter.getInstance().getCount(other.uid) == 1);
        assertEquals(saved + 1, MessageService.getInstance().getCount());
        assertTrue(MessageRelateManager.getInstance().getRelatedList(me.uid).contains(other.uid));
        // The newest conversation is expected first in the list.
        assertEquals("你好", MessageManager.getInstance().getConversations().get(0).lastMessage);

        MessageManager.getInstance().sendText(other.uid, 0, "hi");
        await("delivered", () -> peer.received.size() == 1);
        // msgData holds the text as UTF-8 bytes.
        assertEquals("hi", new String(peer.received.get(0).msgData, "UTF-8"));
        await("sent saved", () -> MessageService.getInstance().getCount() == saved + 2);
        peer.close();
    }

    @Test
    public void ownMessageFromAnotherLoginStaysAPrivateChat() throws Exception {
        Account me = TestBackend.loginNewUser("癸");
        Account other = TestBackend.register("子");
        // A Peer logged in as the same account plays a second device. The message it sends is
        // filed under the recipient as a private chat (sessionType 0), not as a group.
        Peer myPhone = new Peer(me);
        myPhone.send(other.uid, "另一台");
        await("synced", () -> MessageManager.getInstance().getConversations().stream()
                .anyMatch(c -> "另一台".equals(c.lastMessage)));
        assertEquals(other.uid, MessageManager.getInstance().getConversations().get(0).peerId);
        assertEquals(0, MessageManager.getInstance().getConversations().get(0).sessionType);
        assertFalse(FriendCacheManager.getInstance().getGroupNames().containsKey(other.uid));
        myPhone.close();
    }

    /** A screen registers while the dispatcher thread notifies; packets of several threads get distinct serials. */
    @Test
    public void handlersAndSerialsAcrossThreads() throws Exception {
        MessageHandlerRegistry registry = MessageHandlerRegistry.getInstance();
        // Overriding sendMessageAtTime accepts every notification without queueing it, so the loop
        // can notify many times without filling the main looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                return true; // not queued
            }
        };
        // 1000 registrations with negative ids keep the handler list long, so each notification's
        // iteration overlaps the other thread's changes.
        for (int i = 1; i <= 1000; i++) {
            registry.register(2, handler, -i);
        }
        AtomicInteger changes = new AtomicInteger();
        Thread screen = new Thread(() -> {
            // Registers and unregisters with rising ids until the main thread sets changes to
            // Integer.MIN_VALUE; the next increment is then still negative, which ends the loop.
            for (int i = 0; i >= 0; i = changes.incrementAndGet()) {
                registry.register(2, handler, i);
                registry.unregister(2, handler, i);
            }
        });
        screen.start();
        try {
            // Notifies continuously until the other thread has made 20000 changes; any exception
            // thrown from concurrent modification fails the test.
            while (changes.get() < 20000) {
                registry.notifyHandlers(2);
            }
        } finally {
            // Stopping the thread in finally ensures join returns even after a failure, and the
            // negative-id registrations are then removed.
            changes.set(Integer.MIN_VALUE);
            screen.join();
            for (int i = 1; i <= 1000; i++) {
                registry.unregister(2, handler, -i);
            }
        }

        // Each of fifty rounds draws 20000 serials in parallel, and all of them must be distinct.
        for (int round = 0; round < 50; round++) {
            assertEquals(20000, IntStream.range(0, 20000).parallel()
                    .mapToObj(i -> SerialGenerator.getInstance().nextValue()).distinct().count());
        }
    }

    @Test
    public void offlineMessageAndRecentConversationArriveAtLogin() throws Exception {
        Account sender = TestBackend.register("戊");
        Account me = TestBackend.register("己");
        Peer peer = new Peer(sender);
        peer.send(me.uid, "留言");
        // The message is sent while me is logged out; one ack shows the server accepted it before
        // the peer closes.
        await("sent", () -> peer.acks == 1);
        peer.close();

        // Logging in as me returns 1 and then delivers the stored message: one unread from sender,
        // with sender's conversation first.
        assertEquals(1, TestBackend.login(me.phone, TestBackend.PASSWORD));
        await("offline message", () -> UnreadCounter.getInstance().getCount(sender.uid) == 1);
        assertEquals(sender.uid, MessageManager.getInstance().getConversations().get(0).peerId);
    }

    @Test
    public void groupCreateAndJoinComeBackAsBroadcasts() throws Exception {
        // Both group actions are listened to; their results are expected at indices 0 and 1 in
        // that order.
        listen(IMConnectionManager.ACTION_GROUP_CREATE_RESULT, IMConnectionManager.ACTION_GROUP_CHANGE_MEMBER_RESULT);
        Account me = TestBackend.loginNewUser("庚");
        Account other = TestBackend.register("辛");
        // A temporary group with no members is created; success arrives as EXTRA_SERVER_RESULT
        // true.
        ImGroupManager.getInstance().createTempGroup("邻居群", Collections.<String>emptyList());
        await("create result", () -> broadcasts.size() == 1);
        assertEquals(IMConnectionManager.ACTION_GROUP_CREATE_RESULT, broadcasts.get(0).getAction());
        assertTrue(broadcasts.get(0).getBooleanExtra(IMConnectionManager.EXTRA_SERVER_RESULT, false));

        Result groups = new Result();
        TrendsApi.getCommunityGroup(me.uid, groups);
        await("groups", () -> groups.json != null);
        // The created group is expected as the first entry returned by getCommunityGroup.
        String groupId = groups.json.getJSONArray("groups").getJSONObject(0).getString("groupId");
        ImGroupManager.getInstance().changeGroupMember(groupId, 0, Collections.singletonList(other.uid));
        await("change result", () -> broadcasts.size() == 2);
        assertEquals(IMConnectionManager.ACTION_GROUP_CHANGE_MEMBER_RESULT, broadcasts.get(1).getAction());
        assertTrue(broadcasts.get(1).getBooleanExtra(IMConnectionManager.EXTRA_SERVER_RESULT, false));
    }

    @Test
    public void reconnectAfterALostConnectionThenLogout() throws Exception {
        Account me = TestBackend.loginNewUser("壬");
        // Listening begins after login, so only the disconnect and logout broadcasts are counted.
        ActionOwner owner = listen(IMConnectionManager.ACTION_SERVER_DISCONNECTED, IMConnectionManager.ACTION_LOGOUT);
        // The account is saved before the connection is lost, ahead of the reconnect.
        IMServiceManager.getInstance(RuntimeEnvironment.getApplication()).saveAccount(me.phone, TestBackend.PASSWORD);
        IMConnectionManager.getInstance().sendPacket(new Packet() { // a 3,3 without its body: the server drops us
            {
                request = new Request();
                request.setHeader(new DefaultHeader(3, 3));
                request.getHeader().setLength(12);
            }
        });
        await("disconnected", () -> broadcasts.size() == 1);
        // The status is -3 after the drop, 1 after logging in again, and -1 after logout.
        assertEquals(-3, IMLoginManager.getInstance().getLoginStatus());

        owner.getIMService().getReconnectManager().reconnect();
        await("logged in again", () -> IMLoginManager.getInstance().getLoginStatus() == 1);
        // A thread named "im heartbeat" must be running again once logged in.
        await("heartbeat while logged in", ImTest::heartbeatRunning);

        owner.getIMService().getLoginManager().logout();
        await("logout broadcast", () -> broadcasts.size() == 2);
        assertEquals(IMConnectionManager.ACTION_LOGOUT, broadcasts.get(1).getAction());
        assertEquals(-1, IMLoginManager.getInstance().getLoginStatus());
        // Logout clears the current user and the stored account preference, then stops the
        // heartbeat.
        assertNull(IMConnectionManager.getInstance().getCurrentUser());
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("account", null));
        await("heartbeat stopped", () -> !heartbeatRunning());
    }

    private static boolean heartbeatRunning() {
        // Finds the heartbeat by name among all threads the JVM reports.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("im heartbeat") && t.isAlive());
    }

    @Test
    public void voiceClipPlaysTwice() throws Exception {
        // A 44-byte header followed by 3200 zero bytes. The last header value, 3200, is the data
        // length, which is what each play is expected to hand to the AudioTrack.
        ByteBuffer wav = ByteBuffer.allocate(44 + 3200).order(ByteOrder.LITTLE_ENDIAN);
        wav.putInt(0x46464952).putInt(36 + 3200).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).putInt(0x61746164).putInt(3200);
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), wav.array());
        AtomicInteger played = new AtomicInteger();
        // The listener adds up the bytes written by every play, so the total reaches 3200 after
        // the first play and 6400 after the second.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        AudioPlayerManager player = AudioPlayerManager.getInstance();
        player.play(clip.getPath());
        // Waiting until isPlaying is false before replaying checks that the player can start again
        // after finishing.
        await("played", () -> played.get() == 3200 && !player.isPlaying());
        player.play(clip.getPath());
        await("played again", () -> played.get() == 6400 && !player.isPlaying());
    }

    @Test
    public void messageRelateManagerStoresBySession() {
        MessageRelateManager relations = MessageRelateManager.getInstance();
        int count = relations.getCount();
        MessageInfo message = new MessageInfo();
        message.fromId = "901";
        message.toId = "900";
        // A message from 901 to 900 is stored under session 900, which raises the count by one and
        // makes 901 related.
        assertTrue(relations.sendMessage("900", message) > 0);
        assertEquals(count + 1, relations.getCount());
        assertTrue(relations.getRelatedList("900").contains("901"));
        assertTrue(relations.isRelated("900", 901, message.getRelateId()));
        // checkRelation also records 902 as related to 900.
        assertTrue(relations.checkRelation("900", "902", 1));
        assertTrue(relations.getRelatedList("900").contains("902"));
        // An unknown session still yields a non-null list.
        assertNotNull(relations.getRelatedList("nobody"));
    }
}
