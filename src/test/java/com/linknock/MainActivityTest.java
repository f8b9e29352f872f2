package com.linknock;

import static com.linknock.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.ImGroupManager;
import com.dalvilio.im.net.base.DefaultHeader;
import com.dalvilio.im.net.base.Packet;
import com.dalvilio.im.net.base.Request;
import com.dalvilio.im.ui.activity.LoginActivity;
import com.dalvilio.im.ui.activity.MainActivity;
import com.dalvilio.im.ui.activity.MessageActivity;
import com.dalvilio.im.ui.fragment.UserInfoFragment;
import com.dalvilio.trends.AddNewFriendActivity;
import com.dalvilio.trends.LCSettingsActivity;
import com.dalvilio.trends.MyAlbum;
import com.dalvilio.trends.MyCollectActivity;
import com.dalvilio.trends.MyCommunityActivity;
import com.dalvilio.trends.MyPageActivity;
import com.dalvilio.trends.PersonalInfoActivity;
import com.dalvilio.trends.PublishActivity;
import com.dalvilio.trends.SearchContentActivity;
import com.linknock.TestBackend.Account;
import com.linknock.TestBackend.Peer;
import com.linknock.im.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** The main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (ListView) main.findViewById(R.id.chat_list);
    }

    /** The text of a view of the chat list's row. */
    private String row(int position, int id) {
        // A null convertView makes the adapter build a fresh row from its data, so the text
        // reflects the adapter, not what is on screen.
        View view = list.getAdapter().getView(position, null, list);
        TextView text = (TextView) view.findViewById(id);
        // Hidden text reads as "", so an unread count hidden at zero compares equal to "".
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private void longPress(int position) {
        // No row view is passed, and the position doubles as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    @Test
    public void recentConversationsAndUnreadShowAfterLoginAndNewMessagesUpdateTheList() throws Exception {
        Account sender = TestBackend.register("张三");
        Account me = TestBackend.register("李四");
        Peer peer = new Peer(sender);
        peer.send(me.uid, "在吗");
        // Waits for the server to take the message, so it is offline for me at login.
        await("sent", () -> peer.acks == 1);
        assertEquals(1, TestBackend.login(me.phone, TestBackend.PASSWORD));
        openMain();
        await("conversation listed", () -> list.getCount() == 1 && row(0, R.id.conversation_unread).equals("1"));
        assertEquals("在吗", row(0, R.id.conversation_message));
        assertEquals("张三", row(0, R.id.conversation_name)); // no friend: the nickname the offline message carries

        peer.send(me.uid, "晚上一起吃饭");
        // A second message updates the same row: the count becomes 2, the text is the newest, and
        // there is still one row.
        await("list updated", () -> row(0, R.id.conversation_unread).equals("2"));
        assertEquals("晚上一起吃饭", row(0, R.id.conversation_message));
        assertEquals(1, list.getCount());
        peer.close();

        // Tapping the row opens the chat with the sender's uid as session_id.
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(sender.uid, chat.getStringExtra("session_id"));
    }

    @Test
    public void deletingAOneToOneConversationRemovesIt() throws Exception {
        Account me = TestBackend.loginNewUser("王五");
        Account other = TestBackend.register("赵六");
        Peer peer = new Peer(other);
        openMain();
        peer.send(me.uid, "你好");
        await("listed", () -> list.getCount() == 1);

        longPress(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A one-to-one conversation offers two items: 0 opens the user's info, 1 deletes the
        // conversation.
        assertEquals(2, shadowOf(dialog).getItems().length);
        assertEquals("删除会话", shadowOf(dialog).getItems()[1]);
        shadowOf(dialog).clickOnItem(0);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoFragment.class.getName(), info.getStringExtra("fragment"));
        assertEquals(other.uid, info.getStringExtra("user_id"));
        longPress(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Deleting takes effect at once, with no wait.
        assertEquals(0, list.getCount());
        peer.close();
    }

    /** A chat shown counts as read, a group's messages count under the group, and the group stays one after login. */
    @Test
    public void aReadChatLosesItsCountAGroupCountsAndStaysAGroupAfterLoginAgain() throws Exception {
        Account me = TestBackend.loginNewUser("孙七");
        Account other = TestBackend.register("周八");
        ImGroupManager.getInstance().createTempGroup("楼友群", Collections.singletonList(other.uid));
        // createTempGroup gives no id, so the id is read from the friend cache by the group's
        // name.
        await("group created", () -> FriendCacheManager.getInstance().getGroupNames().containsValue("楼友群"));
        String groupId = FriendCacheManager.getInstance().getGroupNames().entrySet().stream()
                .filter(e -> e.getValue().equals("楼友群")).findFirst().get().getKey();
        Peer peer = new Peer(other);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        list = (ListView) main.findViewById(R.id.chat_list);
        peer.send(me.uid, "在吗");
        peer.send(me.uid, "回个话");
        // Two peer messages, then two to the group. The group becomes row 0 with its own count of
        // 2, separate from the peer's.
        await("peer counted", () -> list.getCount() == 1 && row(0, R.id.conversation_unread).equals("2"));
        peer.send(groupId, "大家好");
        peer.send(groupId, "开会了");
        await("group counted", () -> list.getCount() == 2 && row(0, R.id.conversation_unread).equals("2"));
        assertEquals("楼友群", row(0, R.id.conversation_name));

        // Row 1 is the peer chat. Pausing main, then setting up and pausing MessageActivity, then
        // resuming main follows the path of opening and leaving a chat.
        list.performItemClick(null, 1, 1);
        controller.pause();
        Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().pause();
        controller.resume();
        // Runs what the resume left queued on the main looper before the row is read.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.conversation_unread).getVisibility()); // as shown
        peer.close();

        // After logging in again the list comes from the server: the group keeps 2 unread and the
        // read peer chat shows none.
        IMLoginManager.getInstance().logout();
        TestBackend.as(me);
        openMain();
        await("recent conversations", () -> list.getCount() == 2);
        assertEquals("2", row(0, R.id.conversation_unread));
        assertEquals("", row(1, R.id.conversation_unread));
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(groupId, chat.getStringExtra("session_id"));
        // Type 1 is a group chat.
        assertEquals(1, chat.getIntExtra("session_type", 0));
        longPress(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A group row offers a single item, which deletes it.
        assertEquals(1, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(0);
        assertEquals(1, list.getCount());
    }

    @Test
    public void theNoNetworkBarReconnects() throws Exception {
        Account me = TestBackend.loginNewUser("吴九");
        openMain();
        View bar = main.findViewById(R.id.chat_no_network);
        assertEquals(View.GONE, bar.getVisibility());
        IMConnectionManager.getInstance().sendPacket(new Packet() { // a 3,3 without its body: the server drops us
            {
                request = new Request();
                request.setHeader(new DefaultHeader(3, 3));
                request.getHeader().setLength(12);
            }
        });
        await("bar shown", () -> bar.getVisibility() == View.VISIBLE);

        bar.performClick();
        // The reconnecting indicator shows as soon as the bar is clicked, and is hidden again once
        // the bar goes.
        assertEquals(View.VISIBLE, main.findViewById(R.id.chat_reconnecting).getVisibility());
        await("reconnected", () -> bar.getVisibility() == View.GONE);
        assertEquals(1, IMLoginManager.getInstance().getLoginStatus());
        assertEquals(View.GONE, main.findViewById(R.id.chat_reconnecting).getVisibility());
    }

    private void assertOpens(int entry, Class<?> screen) {
        // getNextStartedActivity also consumes the start, so each check sees only the screen its
        // own click opened.
        main.findViewById(entry).performClick();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsShowTheirEntriesAndLogoutReturnsToLogin() throws Exception {
        TestBackend.loginNewUser("郑十");
        openMain();
        main.findViewById(R.id.main_tab_contact).performClick();
        // The tab switch finishes on the main looper, so it is run before the tab's views are
        // checked.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.contact_search).isShown());
        assertTrue(!list.isShown());
        main.findViewById(R.id.contact_search).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchContentActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is built as well, to check that it starts from that intent.
        Robolectric.buildActivity(SearchContentActivity.class, search).setup();
        assertOpens(R.id.contact_add_friend, AddNewFriendActivity.class);
        assertOpens(R.id.contact_publish, PublishActivity.class);

        main.findViewById(R.id.main_tab_my).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("郑十", ((TextView) main.findViewById(R.id.my_name)).getText().toString());
        assertOpens(R.id.my_community, MyCommunityActivity.class);
        assertOpens(R.id.my_page, MyPageActivity.class);
        assertOpens(R.id.my_personal_info, PersonalInfoActivity.class);
        assertOpens(R.id.my_collect, MyCollectActivity.class);
        assertOpens(R.id.my_publish, PublishActivity.class);
        assertOpens(R.id.my_album, MyAlbum.class);
        assertOpens(R.id.my_notices, com.dalvilio.trends.MessageActivity.class);
        assertOpens(R.id.my_settings, LCSettingsActivity.class);

        IMLoginManager.getInstance().logout();
        // Logout closes the main screen and starts the login screen.
        await("login screen", () -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
