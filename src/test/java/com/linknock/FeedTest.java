package com.linknock;

import static android.os.Looper.getMainLooper;
import static com.linknock.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.im.imlib.IMApplication;
import com.dalvilio.im.ui.activity.MainActivity;
import com.dalvilio.im.widget.EmoGridView;
import com.dalvilio.trends.CommunityFragment;
import com.dalvilio.trends.MoodInfoActivity;
import com.dalvilio.trends.MoodInfoLaudList;
import com.dalvilio.trends.MyPageActivity;
import com.dalvilio.trends.NewTrendsActivity;
import com.dalvilio.trends.PhotoPagerActvity;
import com.dalvilio.trends.PublishActivity;
import com.dalvilio.trends.TopicTrendsListActivity;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.ui.custmeview.BingListView;
import com.linknock.TestBackend.Account;
import com.linknock.TestBackend.Result;
import com.linknock.im.R;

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

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.Backend;

/** The community feed, mood detail, comments, likes, topics, notifications and the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private Backend backend;
    private Account author, reader;
    private MainActivity main;
    private BingListView list;

    /** Two users in one new community; the app logged in as the author. */
    @Before
    public void twoNeighbours() throws Exception {
        backend = TestBackend.setUp();
        // A fresh community name per test keeps each feed down to the moods that test posts, so
        // counts like 10, 12 and 0 hold.
        String community = "小区" + System.nanoTime();
        author = TestBackend.join("作者", community);
        reader = TestBackend.join("邻居", community);
        TestBackend.login(author.phone, TestBackend.PASSWORD);
    }

    @Test
    public void feedRefreshesLoadsMoreAndLikes() throws Exception {
        // Twelve moods make the feed load its first 10 and leave 2 for load-more. The newest comes
        // first, so 动态12 is row 0 and 动态1 ends up at row 11.
        for (int i = 1; i <= 12; i++) post("动态" + i, -1, 0);
        as(reader);
        openFeed();
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("动态12", text(row(0), R.id.content));
        assertEquals("作者", text(row(0), R.id.username));
        row(0).findViewById(R.id.username).performClick();
        assertEquals(author.uid, shadowOf(main).getNextStartedActivity().getStringExtra("fid"));
        main.findViewById(R.id.feed_publish).performClick();
        assertEquals(PublishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        scrollToEnd();
        await("more", () -> list.getAdapter().getCount() == 12);
        assertEquals("动态1", text(row(11), R.id.content));
        scrollToEnd();
        await("end", () -> "没有更多动态了".equals(ShadowToast.getTextOfLatestToast()));

        row(0).findViewById(R.id.laud_img).performClick();
        row(0).findViewById(R.id.laud_img).performClick(); // a second tap counts once
        assertEquals("1", text(row(0), R.id.laud_count));
        await("laud saved", () -> feed().contains("\"laudcount\":1"));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.list_swipe);
        // The list is put back at the top before pulling, because a pull only starts a refresh
        // when the list can no longer scroll up.
        list.setSelection(0);
        shadowOf(getMainLooper()).idle();
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        await("refreshed", () -> ((MoodBean) list.getAdapter().getItem(0)).getLaudusers().length == 1);
        assertTrue(((MoodBean) list.getAdapter().getItem(0)).isLauded(reader.uid)); // the logged-in user's id
        assertEquals(shadowOf(main.getResources().getDrawable(R.drawable.trends_laud)).getCreatedFromResId(),
                shadowOf(((ImageView) row(0).findViewById(R.id.laud_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailCommentReplyPraiseCopyDelete() throws Exception {
        int id = post("周末一起打球", -1, 0);
        as(reader);
        // This copy is read before the author's comment exists, so the detail opens with no
        // comments. A count of 1 proves the detail refreshes itself from the server.
        MoodBean stale = moodOf(feed(), id);
        as(author);
        comment(id, "我也去", "");
        as(reader);
        MoodInfoActivity info = Robolectric.buildActivity(MoodInfoActivity.class,
                new Intent().putExtra("moodBean", stale)).setup().get();
        ListView comments = (ListView) info.findViewById(R.id.comment_list);
        await("detail refreshed", () -> comments.getAdapter().getCount() == 1);

        info.findViewById(R.id.comment).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.comment_layout).getVisibility());
        EditText input = (EditText) info.findViewById(R.id.comment_input);
        input.setText("好啊");
        // The emoji goes in at the cursor. Only with the cursor at the end does the text start
        // with "好啊[".
        input.setSelection(2); // typed: the cursor at the end
        info.findViewById(R.id.emoji_btn).performClick();
        EmoGridView emoji = (EmoGridView) info.findViewById(R.id.emo_gridview);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        // The emoji pages exist only after layout, so the looper is idled before the first page is
        // read.
        shadowOf(getMainLooper()).idle();
        GridView page = (GridView) emoji.getChildAt(0);
        page.performItemClick(null, 0, 0);
        String sent = input.getText().toString();
        assertTrue(sent.startsWith("好啊["));
        info.findViewById(R.id.send_message_btn).performClick();
        await("comment", () -> comments.getAdapter().getCount() == 2);
        assertTrue(feed().contains(sent));

        // For another user's comment, item 1 is 回复. After praising (166), 赞 is dropped and item 1
        // becomes 复制.
        comments.performItemClick(null, 0, 0); // the author's comment: 赞, 回复, 复制, 举报
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("回复作者", input.getHint().toString());
        info.findViewById(R.id.comment).performClick();
        input.setText("几点?[微笑]");
        info.findViewById(R.id.send_message_btn).performClick();
        await("reply", () -> comments.getAdapter().getCount() == 3);
        TextView reply = comments.getAdapter().getView(2, null, comments).findViewById(R.id.content);
        assertTrue(reply.getText().toString().startsWith("回复 作者: 几点?"));
        assertTrue(reply.getText() instanceof Spanned); // the emoji shown as its image
        assertEquals(1, ((Spanned) reply.getText()).getSpans(0, reply.length(), ImageSpan.class).length);

        comments.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 赞
        await("praise", () -> "1".equals(text(comments.getAdapter().getView(0, null, comments), R.id.comment_laud_count)));
        comments.performItemClick(null, 0, 0); // praised: 回复, 复制, 举报
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("我也去", clipboard());

        // Row 1 is the reader's own comment with the emoji. Its menu has only 复制 and 删除, so item 1
        // deletes it.
        comments.performItemClick(null, 1, 1); // my own comment: 复制, 删除
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await("deleted", () -> comments.getAdapter().getCount() == 2);
        assertFalse(feed().contains(sent));
        assertTrue(feed().contains("几点?"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        int id = post("有人吗", -1, 0);
        as(reader);
        MoodInfoActivity info = open(id);
        info.findViewById(R.id.comment).performClick();
        info.findViewById(R.id.send_message_btn).performClick();
        assertNotNull(((EditText) info.findViewById(R.id.comment_input)).getError());
        assertFalse(feed().contains("\"commentcount\":1"));
    }

    @Test
    public void moodMenuCollectShieldAndDeleteOwn() throws Exception {
        post("作者的旧动态", -1, 0);
        post("作者的动态", -1, 0);
        as(reader);
        openFeed();
        list.performItemClick(null, 0, 0);
        MoodInfoActivity info = Robolectric.buildActivity(MoodInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.right_btn).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // Delete is hidden on another user's mood, and shield is hidden on your own (219).
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.mi_menu_delete).isVisible());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.mi_menu_collect));
        await("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same collect item toggles, so a second click undoes the first.
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.mi_menu_collect));
        await("uncollected", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.mi_menu_report));
        assertEquals("举报原因", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.mi_menu_shield));
        // Shielding closes the detail and drops every mood of that author from the still-open
        // feed. Both moods are the author's, so the count reaches 0.
        await("shielded", info::isFinishing);
        await("author gone", () -> list.getAdapter().getCount() == 0);
        // The reader's feed is finished before a new MainActivity is built for the author.
        main.finish();

        as(author);
        openFeed();
        assertEquals(2, list.getAdapter().getCount());
        // The newest mood is first, so row 1 is 作者的旧动态.
        list.performItemClick(null, 1, 1); // the last row
        Intent opened = shadowOf(main).getNextStartedActivity();
        info = Robolectric.buildActivity(MoodInfoActivity.class, opened).setup().get();
        info.findViewById(R.id.right_btn).performClick();
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.mi_menu_shield).isVisible());
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.mi_menu_delete));
        await("deleted", info::isFinishing);
        // The row leaves the feed before the result is delivered. Feeding the result afterwards
        // must not remove the remaining mood.
        await("left the feed", () -> list.getAdapter().getCount() == 1);
        shadowOf(main).receiveResult(opened, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("作者的动态", text(row(0), R.id.content));
        assertFalse(feed().contains("作者的旧动态"));
    }

    @Test
    public void likeInDetailAndSeeWhoLiked() throws Exception {
        int id = post("新开的面包店", -1, 0);
        as(reader);
        MoodInfoActivity info = open(id);
        GridView strip = (GridView) info.findViewById(R.id.laud_grid);
        assertEquals(View.GONE, strip.getVisibility());
        info.findViewById(R.id.laun).performClick();
        assertEquals("1", ((TextView) info.findViewById(R.id.laud_count)).getText().toString());
        // Two cells: the one liker plus the cell that opens the full list of likers.
        await("strip", () -> strip.getVisibility() == View.VISIBLE && strip.getAdapter().getCount() == 2);

        strip.performItemClick(null, 1, 1); // the "enterLaudList" cell
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(MoodInfoLaudList.class.getName(), next.getComponent().getClassName());
        MoodInfoLaudList laudList = Robolectric.buildActivity(MoodInfoLaudList.class, next).setup().get();
        ListView users = (ListView) laudList.findViewById(R.id.laud_list);
        assertEquals(1, users.getAdapter().getCount());
        assertEquals("邻居", text(users.getAdapter().getView(0, null, users), R.id.username));
        users.performItemClick(null, 0, 0);
        assertEquals(reader.uid, shadowOf(laudList).getNextStartedActivity().getStringExtra("fid"));
    }

    @Test
    public void picturesFullScreenSavedAndTextCopied() throws Exception {
        post("两张照片", -1, 2);
        as(reader);
        openFeed();
        View row = row(0);
        row.findViewById(R.id.content).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("两张照片", clipboard());

        ((ViewGroup) row.findViewById(R.id.picGridView1)).getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("picpostion", -1));
        PhotoPagerActvity pager = Robolectric.buildActivity(PhotoPagerActvity.class, next).setup().get();
        assertEquals("2", ((TextView) pager.findViewById(R.id.sum_textV)).getText().toString());
        assertEquals("2", ((TextView) pager.findViewById(R.id.index_textV)).getText().toString());
        // The picture's cache key is the upload URL followed by the path the mood stores.
        String url = "http://www.chathub.example/AppService/upload" + ((MoodBean) next.getSerializableExtra("mood")).getImg()[1];
        await("picture loaded", () -> IMApplication.instance.getImageCache().getFile(url).exists()
                && pager.findViewById(R.id.pic_progressBar).getVisibility() == View.GONE);
        pager.findViewById(R.id.right_txt).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("文件成功保存为 "));
        // The toast ends with the saved file's path, and that file must not be empty.
        assertTrue(new File(toast.substring("文件成功保存为 ".length())).length() > 0);
    }

    @Test
    public void photoPagerLetsGoOfThePagesItLeavesWhenAPictureFails() throws Exception {
        // None of the three paths exist, so every picture load fails.
        MoodBean mood = JsonParser.parseMood(new JSONObject("{id:1, img:['/no1.png', '/no2.png', '/no3.png']}"));
        PhotoPagerActvity pager = Robolectric.buildActivity(PhotoPagerActvity.class, new Intent().putExtra("mood", mood)).setup().get();
        await("a picture failed", () -> pager.findViewById(R.id.pic_progressBar).getVisibility() == View.GONE);
        ViewPager pages = (ViewPager) pager.findViewById(R.id.photo_pager);
        // Jumping without smooth scrolling to the last page leaves only it and its neighbour
        // attached. That is the ViewPager default of one page on either side, so page 0 must be
        // released.
        pages.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(2, pages.getChildCount()); // the second and third pictures
    }

    @Test
    public void bannerCountsNewActivityAndNotificationsOpenAndClear() throws Exception {
        int id = post("失物招领", -1, 0);
        as(reader);
        Result liked = new Result();
        // A like and a comment from the reader give the author two notifications, hence "2条新动态".
        TrendsApi.likeMood(String.valueOf(id), reader.uid, liked);
        await("like", () -> liked.json != null);
        comment(id, "是我的", "");
        as(author);
        openFeed();
        View banner = main.findViewById(R.id.new_trends_notify);
        await("banner", () -> banner.getVisibility() == View.VISIBLE);
        assertEquals("2条新动态", ((TextView) main.findViewById(R.id.new_trends_text)).getText().toString());

        banner.performClick();
        NewTrendsActivity trends = Robolectric.buildActivity(NewTrendsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) trends.findViewById(R.id.newTrendsList);
        await("notifications", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // The newest notification comes first, so the comment is row 0 and the like is row 1.
        assertEquals("是我的", text(rows.getAdapter().getView(0, null, rows), R.id.content));
        assertEquals("邻居", text(rows.getAdapter().getView(1, null, rows), R.id.markname));
        // Opening the notifications hides the banner in the feed.
        assertEquals(View.GONE, banner.getVisibility());

        rows.performItemClick(null, 0, 0);
        Intent next = shadowOf(trends).getNextStartedActivity();
        assertEquals("失物招领", ((MoodBean) next.getSerializableExtra("moodBean")).getContent());
        trends.findViewById(R.id.right_txt).performClick();
        await("cleared", () -> rows.getAdapter().getCount() == 0);
        Result again = new Result();
        // Clearing must reach the server as well as the list, so the list is fetched again.
        TrendsApi.getTrendsNotify(author.uid, again);
        await("server cleared", () -> again.json != null);
        assertEquals(0, again.json.getJSONArray("newtrends").length());
    }

    /** The feed's broadcast has gone before my page opens: the page asks itself; another user's page never shows it. */
    @Test
    public void myPageShowsTheNewInteractionBadgeOtherPagesDoNot() throws Exception {
        int id = post("求推荐装修师傅", -1, 0);
        as(reader);
        comment(id, "我知道一个", "");
        as(author);
        openFeed();
        await("banner", () -> main.findViewById(R.id.new_trends_notify).getVisibility() == View.VISIBLE);
        // Idling lets the My tab lay out before its entry is clicked.
        main.findViewById(R.id.main_tab_my).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.my_page).performClick();
        MyPageActivity mine = Robolectric.buildActivity(MyPageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await("badge", () -> mine.findViewById(R.id.notify_btn).getVisibility() == View.VISIBLE);

        // This page belongs to another user. It must stay without the badge even when the
        // notification broadcast arrives while it is open.
        MyPageActivity other = Robolectric.buildActivity(MyPageActivity.class, new Intent().putExtra("fid", reader.uid)).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.dalvilio.im.action.interact_notify")
                .putExtra("notify_content", "[{\"type\":4,\"count\":1}]"));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, other.findViewById(R.id.notify_btn).getVisibility());
    }

    @Test
    public void topicCardOpensItsMoodsToLikeAndRefresh() throws Exception {
        int topic = post("晒晒你家的猫", -1, 1);
        backend.makeTopic(topic);
        post("我家橘猫", topic, 0);
        as(reader);
        openFeed();
        // The reply to the topic is newer, so it is row 0 and carries the topic's label. The topic
        // card is row 1.
        assertEquals("晒晒你家的猫", text(row(1), R.id.trends_list_type2_content));
        assertEquals("#[话题] 晒晒你家的猫#", text(row(0), R.id.parentDesc));
        row(1).findViewById(R.id.publish_btn).performClick();
        assertEquals(topic, shadowOf(main).getNextStartedActivity().getIntExtra("parentId", -1));
        row(1).findViewById(R.id.trends_list_type2_bg).performClick();
        assertEquals("晒晒你家的猫", shadowOf(main).getNextStartedActivity().getStringExtra("parentDesc"));
        row(1).findViewById(R.id.refresh_btn).performClick(); // 查看话题
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(topic, next.getIntExtra("parentId", -1));
        TopicTrendsListActivity topicList = Robolectric.buildActivity(TopicTrendsListActivity.class, next).setup().get();
        assertEquals("[话题] 晒晒你家的猫", text(topicList.getWindow().getDecorView(), R.id.base_activity_title));
        BingListView moods = (BingListView) topicList.findViewById(R.id.m_listview);
        await("topic moods", () -> moods.getAdapter().getCount() == 1);
        assertEquals("我家橘猫", text(moods.getAdapter().getView(0, null, moods), R.id.content));

        moods.getAdapter().getView(0, null, moods).findViewById(R.id.laud_img).performClick();
        // This assumes the reply received the id right after the topic's, with no mood posted in
        // between.
        await("laud saved", () -> moodOf(feed(), topic + 1).getLaudcount() == 1);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) topicList.findViewById(R.id.list_swipe);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // Waiting for the spinner to stop shows the refresh finishes instead of hanging.
        await("refresh stops", () -> !swipe.isRefreshing()); // it never stopped before
        assertTrue(((MoodBean) moods.getAdapter().getItem(0)).isIslaud());
    }

    // ---- helpers ----

    private static void as(Account account) {
        // Login answers 1 on success. Idling lets the app pick up the new user before the next
        // request.
        assertEquals(1, TestBackend.login(account.phone, TestBackend.PASSWORD));
        shadowOf(getMainLooper()).idle();
    }

    private static int post(String content, int parentId, int pictures) throws Exception {
        Result posted = new Result();
        // A parentId of -1 posts a top-level mood. Any other value posts under that topic.
        TrendsApi.postMood("", content, "0", "", "", 0, parentId, posted);
        await("post", () -> posted.json != null);
        String id = posted.json.getJSONObject("mood").getString("id");
        for (int i = 0; i < pictures; i++) {
            File png = File.createTempFile("pic", ".png");
            // Each upload gets a real 8×8 PNG written to a temp file.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            Result uploaded = new Result();
            TrendsApi.uploadMoodImage(id, png.getPath(), uploaded);
            await("upload", () -> uploaded.json != null);
        }
        return Integer.parseInt(id);
    }

    private static void comment(int moodId, String content, String repliedUid) {
        Result done = new Result();
        TrendsApi.postMoodComment(String.valueOf(moodId), content, "", repliedUid, done);
        await("comment", () -> done.json != null);
    }

    /** The logged-in user's feed as the server answers it. */
    private static String feed() {
        Result feed = new Result();
        TrendsApi.getCircleMoods("0", 0, 100, -1, feed);
        await("feed", () -> feed.json != null);
        return feed.json.toString();
    }

    /**
     * JSON errors and a missing id both become assertion failures, so callers need no checked
     * exceptions.
     */
    private static MoodBean moodOf(String feed, int id) {
        try {
            org.json.JSONArray moods = new JSONObject(feed).getJSONArray("moods");
            for (int i = 0; i < moods.length(); i++) {
                if (moods.getJSONObject(i).getInt("id") == id) return JsonParser.parseMood(moods.getJSONObject(i));
            }
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no mood " + id);
    }

    private MoodInfoActivity open(int id) {
        return Robolectric.buildActivity(MoodInfoActivity.class,
                new Intent().putExtra("moodBean", moodOf(feed(), id))).setup().get();
    }

    private void openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_community).performClick();
        shadowOf(getMainLooper()).idle();
        CommunityFragment fragment = null;
        // The last CommunityFragment found is used. If there is none, the next line fails with a
        // NullPointerException.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) fragment = (CommunityFragment) f;
        }
        list = (BingListView) fragment.getView().findViewById(R.id.m_listview);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.list_swipe);
        // This waits until the first load has finished and shown at least one row, so every caller
        // needs a mood in the feed.
        await("feed shown", () -> !swipe.isRefreshing() && list.getAdapter().getCount() > 0);
    }

    private View row(int position) {
        // A null convertView builds a new row on every call. A row fetched earlier does not show
        // later changes, so each check fetches it again.
        return list.getAdapter().getView(position, null, list);
    }

    private void scrollToEnd() {
        // setSelection reports no scroll state by itself. After idling, the idle state is sent by
        // hand so the list's load-more check runs at the last row.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static void pull(SwipeRefreshLayout swipe) {
        // A pull that starts while a refresh is running is ignored, so this waits until none is
        // running.
        await("no request running", () -> !swipe.isRefreshing());
        // Dragging from y 10 to y 300 moves 290 pixels down, meant to pass the distance that
        // triggers a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        // This reads the app's clipboard as plain text.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getText().toString();
    }
}
