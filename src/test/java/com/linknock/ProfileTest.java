/*
 * Exercises the profile screens: personal-info edits that must survive a new login, a refused
 * duplicate account number, collections, the blacklist, finding a user by phone or account number,
 * and the content search screen. Edits go through ModifyPersonalMsgActivity via the edit helper,
 * and server data is seeded through TrendsApi with TestBackend.call. Asynchronous answers are
 * awaited by polling. Two tests feed malformed answers to a screen's handler by reflection and
 * check that the existing list survives and a failure toast shows.
 */
package com.linknock;

import static com.linknock.TestBackend.await;
import static com.linknock.TestBackend.as;
import static com.linknock.TestBackend.call;
import static com.linknock.UserPageTest.click;
import static com.linknock.UserPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.ui.activity.FavoriteSelectActivity;
import com.dalvilio.trends.AddNewFriendActivity;
import com.dalvilio.trends.BlackListActivity;
import com.dalvilio.trends.ModifyPersonalMsgActivity;
import com.dalvilio.trends.MyCollectActivity;
import com.dalvilio.trends.MyPageActivity;
import com.dalvilio.trends.PersonalInfoActivity;
import com.dalvilio.trends.SearchContentActivity;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

/** Personal info, collections, blacklist, finding a user, the content search screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        TestBackend.setUp();
    }

    /** Opens a ModifyPersonalMsgActivity row of the personal info screen, types the text and saves. */
    private static ModifyPersonalMsgActivity edit(PersonalInfoActivity info, int row, String value) {
        // The click must start the edit screen. Its intent is taken off the queue and built, so
        // the edit screen gets the row's extras.
        click(info, row);
        ModifyPersonalMsgActivity edit = Robolectric.buildActivity(ModifyPersonalMsgActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((TextView) edit.findViewById(R.id.modify_content)).setText(value);
        // right_txt saves. The save is asynchronous, so callers await isFinishing on the returned
        // screen.
        click(edit, R.id.right_txt);
        return edit;
    }

    private static String fid(Activity from) {
        // Takes the next started intent off the queue, so each call checks one start only.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MyPageActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("fid");
    }

    @Test
    public void everyPersonalFieldIsKeptAfterANewLogin() throws Exception {
        Account me = TestBackend.loginNewUser("小红");
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = controller.get();
        assertEquals("小红", text(info, R.id.my_nickname));
        // A fresh user shows 男 before any edit.
        assertEquals("男", text(info, R.id.my_sexy));

        click(info, R.id.my_sexy_layout);
        // Item 1 of the sex dialog is 女. The label changes only after the server answers, hence
        // the wait.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await("gender", () -> "女".equals(text(info, R.id.my_sexy)));

        await("nickname", edit(info, R.id.my_nickname_layout, "红红")::isFinishing);
        // The signature typed is 30 characters plus extra text; after the new login only the first
        // 30 are shown.
        ModifyPersonalMsgActivity sign = edit(info, R.id.my_signname_layout, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        await("signature", sign::isFinishing);
        await("account number", edit(info, R.id.my_username_layout, "hong88")::isFinishing);
        // The new nickname and account number must show once the screen comes back through pause
        // and resume.
        controller.pause().resume();
        assertEquals("红红", text(info, R.id.my_nickname));
        assertEquals("hong88", text(info, R.id.my_username));
        assertFalse(info.findViewById(R.id.my_username_layout).hasOnClickListeners()); // set once

        click(info, R.id.user_container);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A real 40x40 PNG is written to the app's cache directory so the avatar upload has a
        // readable file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The avatar upload counts as done once the current user has a non-empty avatar URL.
        await("avatar", () -> !IMConnectionManager.getInstance().getCurrentUser().getAvatarUrl().isEmpty());
        click(info, R.id.my_interest_layout);
        FavoriteSelectActivity interests = Robolectric.buildActivity(FavoriteSelectActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((GridView) interests.findViewById(R.id.favorite_grid)).performItemClick(null, 3, 3);
        ((GridView) interests.findViewById(R.id.favorite_grid)).performItemClick(null, 4, 4);
        interests.findViewById(R.id.favorite_submit).performClick();
        await("interests", interests::isFinishing);

        // Logging in again makes the screen below load every field afresh, so values held only by
        // this session's screens would not pass.
        as(me);
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("女", text(again, R.id.my_sexy));
        assertEquals("红红", text(again, R.id.my_nickname));
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", text(again, R.id.my_signname));
        assertEquals("hong88", text(again, R.id.my_username));
        assertEquals("音乐 电影", text(again, R.id.my_interest));
        assertFalse(IMConnectionManager.getInstance().getCurrentUser().getAvatarUrl().isEmpty());
    }

    @Test
    public void takenAccountNumberIsRefused() throws Exception {
        TestBackend.loginNewUser("甲");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // The first account claims taken01 and waits until that save finishes, so the second
        // account's request meets the number already taken.
        await("first", edit(info, R.id.my_username_layout, "taken01")::isFinishing);
        TestBackend.loginNewUser("乙");
        ModifyPersonalMsgActivity edit = edit(Robolectric.buildActivity(PersonalInfoActivity.class).setup().get(),
                R.id.my_username_layout, "taken01");
        await("refused", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        // The refused edit screen stays open, and the user's account number stays empty.
        assertFalse(edit.isFinishing());
        assertEquals("", IMConnectionManager.getInstance().getCurrentUser().getLinkcellNumber());
    }

    @Test
    public void collectionsListedAndDeleted() throws Exception {
        Account me = TestBackend.loginNewUser("收藏者");
        for (String content : new String[] {"第一条", "第二条"}) {
            String id = call(r -> TrendsApi.postMood(me.uid, content, "0", "", "", 0, -1, r)).getJSONObject("mood").getString("id");
            // Each new mood is collected with type "2", giving two collections in posting order.
            call(r -> TrendsApi.collect(me.uid, id, "2", r));
        }
        MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = collects.findViewById(R.id.user_list);
        await("list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The collection made last is listed first.
        assertEquals("第二条", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("刚刚", ((TextView) row.findViewById(R.id.time)).getText().toString()); // createdTime in ms

        // A tap opens the mood with its MoodBean in the moodBean extra.
        list.performItemClick(row, 0, 0);
        assertEquals("第二条", ((MoodBean) shadowOf(collects).getNextStartedActivity().getSerializableExtra("moodBean")).getContent());
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        // A long press opens a dialog whose item 1 deletes the collection.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await("deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals("第一条", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aCollectionAnswerMissingAFieldKeepsTheListAndSaysSo() throws Exception {
        Account me = TestBackend.loginNewUser("收藏者");
        String id = call(r -> TrendsApi.postMood(me.uid, "留下的", "0", "", "", 0, -1, r)).getJSONObject("mood").getString("id");
        call(r -> TrendsApi.collect(me.uid, id, "2", r));
        MyCollectActivity collects = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ListView list = collects.findViewById(R.id.user_list);
        await("list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // CollectListResponseHandler is not public, so its constructor taking the activity is
        // found by name and opened with setAccessible.
        Constructor<?> handler = Class.forName("com.dalvilio.trends.CollectListResponseHandler").getDeclaredConstructor(MyCollectActivity.class);
        handler.setAccessible(true);
        ((JsonHttpResponseHandler) handler.newInstance(collects)).onSuccess(200, null,
                new JSONObject("{\"result\":1,\"collects\":[{\"id\":7,\"cid\":7}]}"));
        // The answer's only collect lacks the mood fields, so the handler shows 操作失败, and the
        // earlier row still opens its mood.
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("留下的", ((MoodBean) shadowOf(collects).getNextStartedActivity().getSerializableExtra("moodBean")).getContent());
    }

    @Test
    public void blacklistListsAndOpensAUser() throws Exception {
        Account other = TestBackend.register("被拉黑");
        Account me = TestBackend.loginNewUser("我");
        // The relation set here is what puts the other account in the blacklist below.
        call(r -> TrendsApi.changeUserRelation(me.uid, other.uid, 1, 4, r));
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView list = black.findViewById(R.id.user_list);
        await("list", () -> list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("被拉黑", ((TextView) row.findViewById(R.id.markname)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals(other.uid, fid(black));
    }

    @Test
    public void findAUserByPhoneAndOpenTheirPage() throws Exception {
        Account other = TestBackend.loginNewUser("找到我");
        call(r -> TrendsApi.updateUser(other.uid, null, 0, null, null, "zhao99", null, -1, r));
        TestBackend.loginNewUser("我");
        AddNewFriendActivity find = Robolectric.buildActivity(AddNewFriendActivity.class).setup().get();
        TextView input = find.findViewById(R.id.search_message_text);
        click(find, R.id.search_btn);
        // Searching with empty input only shows a prompt toast.
        assertEquals("请输入用户的手机号或悦信号进行搜索", ShadowToast.getTextOfLatestToast());

        input.setText("13999999999");
        click(find, R.id.search_btn);
        // An unknown number comes back as a toast that contains the number.
        await("not found", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("13999999999不存在"));

        input.setText(other.phone);
        click(find, R.id.search_btn);
        ListView list = find.findViewById(R.id.contentList);
        await("found", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("找到我", ((TextView) row.findViewById(R.id.username)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertEquals(other.uid, fid(find));

        AddNewFriendActivity byNumber = Robolectric.buildActivity(AddNewFriendActivity.class).setup().get();
        ((TextView) byNumber.findViewById(R.id.search_message_text)).setText("zhao99"); // the account number
        // The same search also finds a user by the account number set earlier with updateUser.
        click(byNumber, R.id.search_btn);
        ListView found = byNumber.findViewById(R.id.contentList);
        await("found by account number", () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
    }

    @Test
    public void searchContentScreenOpensAndItsSearchDoesNothing() {
        SearchContentActivity search = Robolectric.buildActivity(SearchContentActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_message_text)).setText("天气");
        click(search, R.id.search_btn);
        // The search button starts nothing, and the empty view stays shown.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(search.findViewById(R.id.emptyView).isShown());
    }
}
