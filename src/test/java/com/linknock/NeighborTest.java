/*
 * Drives the contacts, new-neighbour, community-group, group-manager, user-info, search, report,
 * web-page and settings screens against the test backend. Accounts and relations are seeded
 * through TrendsApi with TestBackend.call, and the user is logged in with as. Screens are built
 * with Robolectric and followed by the helpers started, next, host and mainEntry. rows and row
 * read list adapters directly, and await polls until asynchronous server answers have landed.
 */
package com.linknock;

import static com.linknock.TestBackend.await;
import static com.linknock.TestBackend.as;
import static com.linknock.UserPageTest.befriend;
import static com.linknock.TestBackend.call;
import static com.linknock.UserPageTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.dalvilio.im.imlib.FriendCacheManager;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.im.imlib.manager.IMServiceManager;
import com.dalvilio.im.ui.activity.*;
import com.dalvilio.im.ui.fragment.*;
import com.dalvilio.im.ui.report.ReportHelper;
import com.dalvilio.trends.AddNewFriendActivity;
import com.dalvilio.trends.MyPageActivity;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Contacts, new neighbours, community groups, group manager, user info, search, report. */
@RunWith(RobolectricTestRunner.class)
public class NeighborTest {

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    /** The screen started next is of that type. */
    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each start is seen
        // once and a second call sees the start after it. If nothing was started it returns null,
        // and getComponent then throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The screen is built from the very intent that was started, so its extras reach the new
        // activity as they would on a device.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /**
     * The fragment's class name goes in the "fragment" extra, plus one string extra. Callers whose
     * fragment needs no argument pass an empty key with a null value.
     */
    static Activity host(Class<?> fragment, String key, String value) {
        return Robolectric.buildActivity(FragmentHostActivity.class,
                new Intent().putExtra("fragment", fragment.getName()).putExtra(key, value)).setup().get();
    }

    /** The main screen on a tab, with one of its entries clicked. */
    static MainActivity mainEntry(int tab, int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tab);
        // Idling the main looper between the two clicks runs the work the tab switch posts, so the
        // entry is looked up on the new tab.
        shadowOf(main.getMainLooper()).idle();
        click(main, entry);
        return main;
    }

    /** The rows of a section list: "header/name", or "name" when no header shows. */
    static String rows(ListView list) {
        // getView gets a null convertView, so each row is freshly inflated and bound for its
        // position, whatever the ListView currently shows.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View header = row.findViewById(R.id.section_header);
            // Only the first row of a section shows its header. For example, two contacts in one
            // section give "header/first,second", with the header text once and the second name on
            // its own.
            b.append(i == 0 ? "" : ",").append(header.getVisibility() == View.VISIBLE ? text(header) + "/" : "")
                    .append(text(row.findViewById(R.id.section_name)));
        }
        return b.toString();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The id of my group of that name in imCommunityGroup, or null. */
    static String groupId(String name) {
        // The groups come straight from the server for the logged-in id, not from any screen, so
        // joins and quits made through the app show up here.
        JSONArray groups = call(r -> TrendsApi.getCommunityGroup(IMConnectionManager.getInstance().getLoginId(), r)).optJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            // The first exact name match wins. When no entry matches the result is null, which the
            // group manager test uses to see that the group was left.
            if (groups.optJSONObject(i).optString("groupName").equals(name)) return groups.optJSONObject(i).optString("groupId");
        }
        return null;
    }

    /** a in a new community of that name (its group entered if activated). */
    static String joinCommunity(Account a, String name, boolean activate) throws Exception {
        // Every community is created at the same city and coordinates; only its returned id is
        // kept, for the activation below.
        String id = call(r -> TrendsApi.addToCommunity(a.uid, "北京市", name, 116.3, 39.9, r)).getString("communityId");
        // A community left inactive has its group listed with a join button, as the community
        // groups test relies on.
        if (activate) call(r -> TrendsApi.activateCommunity(a.uid, id, r));
        // The name is returned rather than the id because the tests look groups up by their shown
        // name.
        return name;
    }

    /** me accepted each one's request and is logged in with them as contacts. */
    static Account withFriends(Account... friends) throws Exception {
        Account me = TestBackend.register("我");
        for (Account f : friends) befriend(f, me);
        as(me);
        for (Account f : friends) {
            // The friend cache fills asynchronously after login. Waiting for every friend's uid
            // keeps later list checks from seeing a partial contact list.
            await("contacts", () -> FriendCacheManager.getInstance().getFriendMap().containsKey(f.uid));
        }
        return me;
    }

    @Test
    public void contactsSearchedByNameOrPinyinFromTheWholeListOpenTheChat() throws Exception {
        Account zhang = TestBackend.register("张三"), li = TestBackend.register("李四");
        withFriends(zhang, li);
        ContactActivity contacts = next(mainEntry(R.id.main_tab_my, R.id.my_contact), ContactActivity.class);
        ListView list = contacts.findViewById(R.id.contacts_list);
        EditText search = contacts.findViewById(R.id.contacts_search);
        // The second contact sorts before the first, matching the pinyin order li before zhang,
        // under one section header.
        assertEquals("我的好友/李四,张三", rows(list));
        search.setText("李");
        assertEquals("李四", rows(list));
        // Pinyin matching: "si" finds only the contact whose pinyin contains it.
        search.setText("si");
        assertEquals("李四", rows(list));
        search.setText("s"); // from all contacts again, not from the rows shown for "si"
        // Filtered results show no section header, so the rows are bare names.
        assertEquals("李四,张三", rows(list));

        // Position 1 of the full list is zhang, so the chat opens with zhang's uid as session_id.
        shadowOf(list).performItemClick(1);
        assertEquals(zhang.uid, started(contacts, MessageActivity.class).getStringExtra("session_id"));
        click(contacts, R.id.contacts_add_friend);
        started(contacts, AddNewFriendActivity.class);
        click(contacts, R.id.contacts_back);
        assertTrue(contacts.isFinishing());
    }

    /**
     * Calls the listener of the most recently shown PopupMenu with the chosen item, as a tap on
     * that entry would. The menu must have been opened just before.
     */
    static void filter(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /**
     * A freshly bound view for the position, so it reflects the adapter's current data rather than
     * what is on screen.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void newNeighboursBadgeSexFilterAcceptTheRowShownAndOpenAPage() throws Exception {
        Account woman = TestBackend.loginNewUser("小红");
        // Only the woman account gets sex 1, which the woman filter later selects.
        call(r -> TrendsApi.updateUser(woman.uid, null, 1, null, null, null, null, -1, r));
        Account me = TestBackend.register("我");
        call(r -> TrendsApi.sayHello(woman.uid, me.uid, "你好", r));
        Account man = TestBackend.loginNewUser("小明");
        call(r -> TrendsApi.sayHello(man.uid, me.uid, "在吗", r));
        as(me);
        // The tab and the entry are the same id here, so the contact tab is simply clicked twice.
        MainActivity main = mainEntry(R.id.main_tab_contact, R.id.main_tab_contact);
        TextView count = main.findViewById(R.id.contact_new_neighbor_count);
        // Two greetings were sent to me, so the badge must reach "2". Opening the new-neighbour
        // list then hides it.
        await("badge", () -> text(count).equals("2"));
        click(main, R.id.contact_new_neighbor);
        assertEquals(View.GONE, count.getVisibility());

        NewNeighborList list = next(main, NewNeighborList.class);
        ListView rows = list.findViewById(R.id.user_list);
        await("neighbours", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        click(list, R.id.right_btn);
        filter(R.id.nn_menu_woman);
        assertEquals(1, rows.getAdapter().getCount());
        // With the woman filter on, row 0 belongs to the woman, so only her request is accepted
        // and the man's stays pending.
        row(rows, 0).findViewById(R.id.extraButton).performClick(); // 通过验证 on 小红's row
        await("accepted", () -> FriendCacheManager.getInstance().getFriendMap().containsKey(woman.uid));
        assertFalse(FriendCacheManager.getInstance().getFriendMap().containsKey(man.uid));

        // After the accept the list reloads from the server and shows both neighbours again,
        // unfiltered.
        await("reloaded", () -> rows.getAdapter().getCount() == 2);
        filter(R.id.nn_menu_woman); // 小红's row now has no request: its own flags, not 小明's
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.extraButton).getVisibility());
        filter(R.id.nn_menu_man);
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.extraButton).getVisibility());
        // With the man filter on, position 0 is the man, whose page opens with his uid in fid.
        shadowOf(rows).performItemClick(0);
        assertEquals(man.uid, started(list, MyPageActivity.class).getStringExtra("fid"));

        // an answer whose second entry lacks a field: 操作失败, and the rows and the filter keep working
        JSONObject answer = call(r -> TrendsApi.getNewNeighbors(me.uid, r));
        // Removing status from the second entry gives the screen a malformed answer. The handler
        // field is private, so it is read by reflection from this list and called directly.
        answer.getJSONArray("newNeighbors").getJSONObject(1).remove("status");
        Field handler = NewNeighborList.class.getDeclaredField("newNeighborHandler");
        handler.setAccessible(true);
        ((JsonHttpResponseHandler) handler.get(list)).onSuccess(200, null, answer);
        // The handler shows 操作失败 instead of throwing, and the earlier rows survive: the woman
        // filter still finds exactly one.
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        filter(R.id.nn_menu_woman);
        assertEquals(1, rows.getAdapter().getCount());
    }

    @Test
    public void communityGroupsEnteredAndNotJoinOpenManageAndOnlyEntered() throws Exception {
        Account me = TestBackend.loginNewUser("我");
        joinCommunity(me, "一号院" + me.uid, true);
        String other = joinCommunity(me, "二号院" + me.uid, false);
        MainActivity main = mainEntry(R.id.main_tab_contact, R.id.contact_groups);
        NewNeighborList list = next(main, NewNeighborList.class);
        ListView rows = list.findViewById(R.id.user_list);
        // Row 3 is the inactive community, whose button offers to join it.
        await("groups", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
        assertEquals(other, text(row(rows, 3).findViewById(R.id.username)));
        row(rows, 3).findViewById(R.id.extraButton).performClick(); // 加入该群
        // Joining takes that row out of this list, so the count drops from 4 to 3.
        await("joined", () -> rows.getAdapter().getCount() == 3);

        shadowOf(rows).performItemClick(1);
        Intent chat = started(list, MessageActivity.class);
        // The chat's session id is the uid of the clicked LaundUsersBean, so group rows carry the
        // group id in that field.
        assertEquals(((LaundUsersBean) rows.getAdapter().getItem(1)).getUid(), chat.getStringExtra("session_id"));
        click(list, R.id.right_btn);
        started(list, GroupManagermentActivity.class);
        // Opening the group manager from right_btn also finishes this list.
        assertTrue(list.isFinishing());

        click(main, R.id.main_tab_my);
        shadowOf(main.getMainLooper()).idle();
        click(main, R.id.my_groups);
        ListView mine = next(main, NewNeighborList.class).findViewById(R.id.user_list);
        // The My tab's group list expects only 2 entries where the contact tab's list had 3 after
        // joining.
        await("entered only", () -> mine.getAdapter() != null && mine.getAdapter().getCount() == 2);
    }

    @Test
    public void groupManagerCreatesAddsMutesClearsPicksAnImageAndQuits() throws Exception {
        Account friend = TestBackend.register("阿强");
        withFriends(friend);
        GroupManagermentActivity create = Robolectric.buildActivity(GroupManagermentActivity.class).setup().get();
        // A blank name is tried first. Its refusal toast is still the latest after the valid name,
        // so creating the group shows no toast of its own.
        for (String name : new String[] {" ", "楼友群"}) {
            click(create, R.id.group_name);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the dialog's dismissal and the posted creation work run before the next
            // pass.
            shadowOf(create.getMainLooper()).idle();
        }
        assertEquals("群名称不能为空", ShadowToast.getTextOfLatestToast());
        // Creation answers asynchronously. The start is only peeked here so that next can still
        // take it off the queue.
        await("created", () -> shadowOf(create).peekNextStartedActivity() != null); // the new group's chat opens
        MessageActivity chat = next(create, MessageActivity.class);
        String gid = groupId("楼友群");
        assertEquals(gid, chat.getIntent().getStringExtra("session_id"));
        // The new group's chat opens with its server id and session_type 1, while a one-to-one
        // chat leaves that extra unset.
        assertEquals(1, chat.getIntent().getIntExtra("session_type", 0));
        assertEquals("楼友群", text(chat.findViewById(R.id.message_title)));
        // A create-result broadcast with no extras is handled as a failure and shows 操作失败.
        create.sendBroadcast(new Intent(IMConnectionManager.ACTION_GROUP_CREATE_RESULT)); // no result: failed
        shadowOf(create.getMainLooper()).idle();
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        click(chat, R.id.message_group);
        Intent manage = started(chat, GroupManagermentActivity.class);
        GroupManagermentActivity manager = Robolectric.buildActivity(GroupManagermentActivity.class, manage).setup().get();
        GridView grid = manager.findViewById(R.id.group_members);
        // The grid holds one member cell plus the add cell, which sits at position 1.
        await("members", () -> text(manager.findViewById(R.id.group_title_text)).equals("楼友群") && grid.getCount() == 2);
        grid.performItemClick(null, 1, 1); // "+"
        Activity select = next(manager, FragmentHostActivity.class);
        ListView friends = select.findViewById(R.id.member_select_list);
        // The member picker lists the single friend under the section a.
        assertEquals("a/阿强", rows(friends));
        shadowOf(friends).performItemClick(0);
        click(select, R.id.member_select_save);
        // Saving the selection adds the friend, so the grid grows to 3 cells.
        await("member added", () -> grid.getCount() == 3);

        click(manager, R.id.group_mute);
        // Muting stores setting 1 for the group, read back here from IMServiceManager.
        assertEquals(1, IMServiceManager.getInstance(manager).getGroupSetting(gid, 1));
        click(manager, R.id.group_clear_history);
        assertEquals("聊天记录已清空", ShadowToast.getTextOfLatestToast());

        click(manager, R.id.group_report);
        // The group report must arrive as loginId|5|groupId|3: reporter, type 5, the group id and
        // reason 3.
        report(3, IMConnectionManager.getInstance().getLoginId() + "|5|" + gid + "|3");
        click(manager, R.id.group_image);
        Intent pick = shadowOf(manager).getNextStartedActivity();
        File image = File.createTempFile("group", ".png");
        // A real 4x4 PNG is written so that decoding the picked path on return succeeds.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        ArrayList<String> chosen = new ArrayList<>(List.of(image.getPath()));
        // The picked paths go back in the select_result string list, and the manager then shows
        // the image.
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        assertNotNull(((ImageView) manager.findViewById(R.id.group_image_view)).getDrawable());

        click(manager, R.id.group_quit);
        // Quitting finishes the manager with result code 1000. Feeding that code back to the chat
        // finishes the chat too.
        assertEquals(1000, shadowOf(manager).getResultCode());
        assertTrue(manager.isFinishing());
        shadowOf(chat).receiveResult(manage, 1000, null);
        assertTrue(chat.isFinishing());
        // The server drops the group once it is quit, so groupId eventually returns null.
        await("left", () -> groupId("楼友群") == null);
    }

    @Test
    public void userInfoShowsTheAvatarLargeStartsAChatAndDeletes() throws Exception {
        Account friend = TestBackend.register("阿丽");
        Account me = withFriends(friend);
        Activity info = host(UserInfoFragment.class, "user_id", friend.uid);
        assertEquals("阿丽", text(info.findViewById(R.id.user_info_name)));
        click(info, R.id.user_info_avatar);
        Intent large = started(info, DetailPortraitActivity.class);
        Robolectric.buildActivity(DetailPortraitActivity.class, large).setup();
        click(info, R.id.user_info_chat);
        assertEquals(friend.uid, started(info, MessageActivity.class).getStringExtra("session_id"));
        // Deleting the friend starts a MessageActivity and finishes the info screen.
        click(info, R.id.user_info_delete);
        started(info, MessageActivity.class);
        assertTrue(info.isFinishing());

        Activity own = host(UserInfoFragment.class, "user_id", me.uid);
        // On one's own info screen the chat button is hidden.
        assertEquals(View.GONE, own.findViewById(R.id.user_info_chat).getVisibility());
    }

    @Test
    public void searchFindsContactsGroupsAndDepartments() throws Exception {
        Account zhang = TestBackend.loginNewUser("张三");
        String community = joinCommunity(zhang, "三号院" + zhang.uid, true); // a department: a friend's community
        Account me = withFriends(zhang);
        String group = joinCommunity(me, "四号院" + me.uid, true);
        Activity search = host(SearchFragment.class, "", null);
        ListView list = search.findViewById(R.id.search_list);
        // The group list loads asynchronously. Waiting for the group's name keeps the filters
        // below from running on an empty source.
        await("groups", () -> rows(list).contains(group));
        EditText edit = search.findViewById(R.id.search_edit);
        // Each match is shown under its section header: 联系人 for contacts, 群组 for groups, 部门 for a
        // friend's community.
        edit.setText("zhang");
        assertEquals("联系人/张三", rows(list));
        edit.setText("四号院");
        assertEquals("群组/" + group, rows(list));
        edit.setText("三号院");
        assertEquals("部门/" + community, rows(list));
    }

    /** The reasons dialog: the reason chosen (1 to 7) is sent with the type, and confirmed. */
    static void report(int reason, String sent) {
        // Reasons are 1-based while dialog items are 0-based, hence reason - 1.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(reason - 1);
        // The toast is reset first so that an earlier 举报成功 cannot end the wait.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("reported", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("举报成功"));
        // The sent string has the form reporter|type|target|reason and is read from the reports
        // recorded by the backend object TestBackend.setUp returns.
        assertTrue(TestBackend.setUp().reports().contains(sent));
    }

    @Test
    public void moodAndCommentReportsGoThroughTheSameDialog() throws Exception {
        Account me = TestBackend.loginNewUser("我");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The same dialog serves type 2 with target 7 and type 3 with target 8, each checked as
        // uid|type|target|reason.
        ReportHelper.showReportDialog(screen, 2, "7");
        report(1, me.uid + "|2|7|1");
        ReportHelper.showReportDialog(screen, 3, "8");
        report(6, me.uid + "|3|8|6");
    }

    @Test
    public void webPageLoadsItsUrlAndSettingLogsOutOfIm() throws Exception {
        String url = "http://www.service.example/help.html";
        Activity web = host(WebviewFragment.class, "url", url);
        // The WebView shadow records the last URL loaded, so this checks that the url extra
        // reached the WebView.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        click(web, R.id.webview_back);
        assertTrue(web.isFinishing());

        TestBackend.loginNewUser("我");
        Activity setting = host(SettingFragment.class, "", null);
        // Idling runs the settings fragment's posted work before the logout click.
        shadowOf(setting.getMainLooper()).idle();
        click(setting, R.id.setting_logout);
        // Logging out leaves the IM login status at -1 and finishes the screen.
        assertEquals(-1, IMLoginManager.getInstance().getLoginStatus());
        assertTrue(setting.isFinishing());
    }
}
