package com.linknock;

import static com.linknock.TestBackend.as;
import static com.linknock.TestBackend.await;
import static com.linknock.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dalvilio.im.ui.activity.MessageActivity;
import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.trends.ModifyPersonalMsgActivity;
import com.dalvilio.trends.MyPageActivity;
import com.dalvilio.trends.NewTrendsActivity;
import com.dalvilio.trends.PhotoPagerActvity;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;


/** A user's page and the relations it changes. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

    @Before
    public void setUp() {
        // Must run before each test so that IMService is bound for this test's fresh Robolectric
        // application; the backend itself starts only once per JVM.
        TestBackend.setUp();
    }

    /** a asked, b accepted (b's side is the new-neighbours screen); a is logged in again. */
    static void befriend(Account a, Account b) {
        as(a);
        call(r -> TrendsApi.sayHello(a.uid, b.uid, "hi", r));
        as(b);
        // Asserting result 1 here stops the test at a failed accept, instead of at a later
        // relation wait that would only time out after 20 s.
        assertEquals(1, call(r -> TrendsApi.addFriend(b.uid, a.uid, r)).optInt("result"));
        as(a);
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static MyPageActivity open(String fid, String relation) {
        // setup() runs the create, start and resume steps, and the page loads the relation
        // asynchronously. The wait below therefore doubles as an assertion, because await fails
        // after 20 s if the label never matches.
        MyPageActivity page = Robolectric.buildActivity(MyPageActivity.class, new Intent().putExtra("fid", fid)).setup().get();
        await("relation " + relation, () -> relation.equals(text(page, R.id.page_relation)));
        return page;
    }

    static void click(Activity a, int id) {
        // performClick does nothing visible on a view without a listener, which is why the
        // own-page test checks hasOnClickListeners instead.
        a.findViewById(id).performClick();
    }

    /** The more menu as the page shows it. */
    static Menu menu(MyPageActivity page) {
        // Reads the latest popup, so this must be called again after each relation change, because
        // the items shown depend on the relation at click time (see the checks that follow each
        // change in the menu test).
        click(page, R.id.right_btn);
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    static void choose(MyPageActivity page, int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the listener directly instead of clicking, so a popup must already have been shown
        // by menu(). An item that is absent gives findItem null, and that null is what the
        // listener then receives.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void pageShowsHeaderInterestsRelationAndMoods() throws Exception {
        Account me = TestBackend.register("我");
        // me is only registered. other is logged in, so the profile, interest and mood calls below
        // run for the account they edit.
        Account other = TestBackend.loginNewUser("阿明");
        call(r -> TrendsApi.updateUser(other.uid, null, 1, null, null, "ming01", "爱生活", -1, r));
        call(r -> TrendsApi.changeInterest(other.uid, "1,3", r));
        call(r -> TrendsApi.postMood(other.uid, "今天天气好", "0", "", "", 0, -1, r));
        // befriend leaves me logged in, so the page is viewed by a friend, and a friend's relation
        // button reads 发消息.
        befriend(me, other);

        MyPageActivity page = open(other.uid, "发消息");
        assertEquals("阿明的主页", text(page, R.id.base_activity_title));
        assertEquals("阿明", text(page, R.id.page_name));
        assertEquals("昵称：阿明", text(page, R.id.page_nickname));
        assertEquals("星语号：ming01", text(page, R.id.page_number));
        assertEquals("爱生活", text(page, R.id.page_sign));
        assertEquals("运动 美食", text(page, R.id.page_interest));
        assertEquals("1", text(page, R.id.page_mood_count));
        assertTrue(page.findViewById(R.id.right_btn).hasOnClickListeners());
        click(page, R.id.page_avatar);
        // getNextStartedActivity removes the intent from the queue, so each started activity is
        // checked only once.
        assertEquals(PhotoPagerActvity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        click(page, R.id.page_mood_layout);
        ListView moods = page.findViewById(R.id.page_mood_list);
        assertEquals(View.VISIBLE, moods.getVisibility());
        // A null convertView makes the adapter build a fresh row for the first mood.
        View row = moods.getAdapter().getView(0, null, moods);
        assertEquals("今天天气好", ((TextView) row.findViewById(R.id.content)).getText().toString());
        click(page, R.id.page_mood_layout);
        assertEquals(View.GONE, moods.getVisibility());
    }

    @Test
    public void sayHelloThenAcceptedMakesFriends() throws Exception {
        Account other = TestBackend.register("阿花");
        Account me = TestBackend.loginNewUser("我");
        MyPageActivity page = open(other.uid, "加为好友");

        click(page, R.id.page_relation);
        Intent hello = shadowOf(page).getNextStartedActivity();
        assertEquals(ModifyPersonalMsgActivity.class.getName(), hello.getComponent().getClassName());
        // The intent captured from the page is replayed by hand, because Robolectric does not
        // launch started activities itself.
        ModifyPersonalMsgActivity greet = Robolectric.buildActivity(ModifyPersonalMsgActivity.class, hello).setup().get();
        assertEquals("加为好友", text(greet, R.id.base_activity_title));
        assertEquals("跟TA打声招呼吧", ((TextView) greet.findViewById(R.id.modify_content)).getHint().toString());
        ((TextView) greet.findViewById(R.id.modify_content)).setText("你好，我是邻居");
        click(greet, R.id.right_txt);
        // Sending is asynchronous, so the screen's finishing marks the end of the request before
        // the toast is read.
        await("sent", greet::isFinishing);
        assertEquals("信息已发送，等待好友验证", ShadowToast.getTextOfLatestToast());

        as(other); // accepting is the new-neighbours screen's
        call(r -> TrendsApi.addFriend(other.uid, me.uid, r));
        as(me);
        MyPageActivity friendPage = open(other.uid, "发消息");
        friendPage.findViewById(R.id.page_relation).performClick();
        Intent chat = shadowOf(friendPage).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the friend's uid as its session id.
        assertEquals(other.uid, chat.getStringExtra("session_id"));
    }

    @Test
    public void relationButtonRemovesFromBlacklistAndCancelsShield() throws Exception {
        Account other = TestBackend.register("阿强");
        Account me = TestBackend.loginNewUser("我");
        // This relation change, made with the arguments 1 and 4, is expected to open the page on
        // the 移出黑名单 label; clicking that label must bring back 加为好友.
        call(r -> TrendsApi.changeUserRelation(me.uid, other.uid, 1, 4, r));
        MyPageActivity page = open(other.uid, "移出黑名单");
        click(page, R.id.page_relation);
        await("removed", () -> "加为好友".equals(text(page, R.id.page_relation)));

        call(r -> TrendsApi.shieldUser(me.uid, other.uid, r)); // the mood menu's shield
        MyPageActivity shielded = open(other.uid, "取消屏蔽");
        click(shielded, R.id.page_relation);
        await("unshielded", () -> "加为好友".equals(text(shielded, R.id.page_relation)));
    }

    @Test
    public void friendMenuDeletesBlacklistsCancelsShieldAndReports() throws Exception {
        Account me = TestBackend.register("我");
        Account other = TestBackend.register("阿亮");
        befriend(me, other);
        // Seeds the IM friend cache so that the assertion after deleting can show the delete
        // removes this entry.
        FriendCacheManager.getInstance().getFriendMap().put(other.uid, new ImFriendBean());
        MyPageActivity page = open(other.uid, "发消息");

        Menu menu = menu(page);
        // A friend's menu must not offer cancel_shield.
        assertNull(menu.findItem(R.id.cancel_shield));
        choose(page, R.id.delete_friend);
        await("deleted", () -> "加为好友".equals(text(page, R.id.page_relation)));
        assertFalse(FriendCacheManager.getInstance().getFriendMap().containsKey(other.uid));

        // menu(page) is shown again here, so the popup used by the next choose reflects the
        // relation after the deletion.
        assertNull(menu(page).findItem(R.id.delete_friend));
        choose(page, R.id.add_to_blacklist);
        await("blacklisted", () -> "移出黑名单".equals(text(page, R.id.page_relation)));
        assertNull(menu(page).findItem(R.id.add_to_blacklist));

        // Changes the relation again, with the arguments 2 and 4, and then shields, so the next
        // page must open on 取消屏蔽 rather than on the blacklist label left by the menu step.
        call(r -> TrendsApi.changeUserRelation(me.uid, other.uid, 2, 4, r));
        call(r -> TrendsApi.shieldUser(me.uid, other.uid, r));
        MyPageActivity shielded = open(other.uid, "取消屏蔽");
        // Called only to show the popup that choose needs; the returned menu is not used.
        menu(shielded);
        choose(shielded, R.id.cancel_shield);
        await("unshielded", () -> "加为好友".equals(text(shielded, R.id.page_relation)));

        menu(shielded);
        choose(shielded, R.id.report_friend);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast text into "null", so the wait keeps polling instead
        // of throwing.
        await("reported", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("举报成功"));
    }

    @Test
    public void newInteractionBadgeOnMyPage() throws Exception {
        Account me = TestBackend.loginNewUser("我");
        // On the user's own page the relation button reads 发表动态, and the more button has no
        // listener.
        MyPageActivity page = open(me.uid, "发表动态");
        assertFalse(page.findViewById(R.id.right_btn).hasOnClickListeners());
        View badge = page.findViewById(R.id.notify_btn);

        // A type 7 entry must leave the badge hidden, while a type 4 entry with count 2 must show
        // it.
        notify(new Intent("com.dalvilio.im.action.interact_notify").putExtra("notify_content", "[{\"type\":7,\"count\":1}]"));
        assertEquals(View.GONE, badge.getVisibility());
        notify(new Intent("com.dalvilio.im.action.interact_notify").putExtra("notify_content", "[{\"type\":4,\"count\":2}]"));
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        assertEquals(NewTrendsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The clear broadcast hides the badge again.
        notify(new Intent("com.dalvilio.im.action.new_trends_clear_notify"));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void unreadAnswerWithoutCountsLeavesTheBadgeHidden() throws Exception {
        Account me = TestBackend.loginNewUser("我");
        MyPageActivity page = open(me.uid, "发表动态");
        // Reaches the anonymous class MyPageActivity$1 by its binary name, which this test takes
        // to be the handler of the unread request. If the order of anonymous classes in
        // MyPageActivity changes, this name points at a different class.
        Constructor<?> handler = Class.forName(MyPageActivity.class.getName() + "$1").getDeclaredConstructor(MyPageActivity.class);
        handler.setAccessible(true);
        ((JsonHttpResponseHandler) handler.newInstance(page)).onSuccess(200, null, new JSONObject("{\"result\":1}"));
        assertEquals(View.GONE, page.findViewById(R.id.notify_btn).getVisibility());
    }

    private static void notify(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery, so idling the main looper runs the receivers before
        // the caller's assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void blockedByTheOwnerHidesMoodsAndRefusesTheGreeting() throws Exception {
        Account me = TestBackend.register("我");
        Account other = TestBackend.loginNewUser("阿冷");
        call(r -> TrendsApi.postMood(other.uid, "秘密", "0", "", "", 0, -1, r));
        // other is still logged in here, so this relation change is made by the page's owner
        // against me.
        call(r -> TrendsApi.changeUserRelation(other.uid, me.uid, 1, 4, r));
        as(me);
        MyPageActivity page = open(other.uid, "加为好友");
        // The owner's block hides the mood section, even though a mood was posted.
        assertEquals(View.GONE, page.findViewById(R.id.page_mood_layout).getVisibility());

        click(page, R.id.page_relation);
        ModifyPersonalMsgActivity greet = Robolectric.buildActivity(ModifyPersonalMsgActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((TextView) greet.findViewById(R.id.modify_content)).setText("你好");
        click(greet, R.id.right_txt);
        await("refused", greet::isFinishing);
        assertEquals("对方已拒收您的消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownUserShowsOperationFailed() throws Exception {
        TestBackend.loginNewUser("我");
        // The page is built without open(), because no relation label would ever appear for a fid
        // that no registered user has.
        Robolectric.buildActivity(MyPageActivity.class, new Intent().putExtra("fid", "999999")).setup();
        await("toast", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
