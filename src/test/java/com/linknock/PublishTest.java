/*
 * Drives the mood-publishing screens under Robolectric against TestBackend. Each test logs in
 * fresh users through TrendsApi calls, builds activities and clicks their views. It delivers
 * activity results by hand, then checks what the server returns or what the screens and
 * notifications show. Helpers befriend accounts, write small PNG files, answer the picture
 * selector and wait for lists to fill. setUp clears two static caches before every test, and
 * reflection reaches the upload handler's constructor and fields the tests cannot otherwise get
 * at.
 */
package com.linknock;

import static com.linknock.TestBackend.PASSWORD;
import static com.linknock.TestBackend.await;
import static com.linknock.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvilio.im.imlib.IMApplication;
import com.dalvilio.trends.CommentActivity;
import com.dalvilio.trends.ContactsActivity;
import com.dalvilio.trends.MessageActivity;
import com.dalvilio.trends.MyAlbum;
import com.dalvilio.trends.PhotoPagerActvity;
import com.dalvilio.trends.PublishActivity;
import com.dalvilio.trends.VisibleRangeActivity;
import com.dalvilio.trends.adapter.MessageAdapter;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.database.DatabaseProvider;
import com.dalvilio.trends.database.dao.MessageDao;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.notice.NotificationUtils;
import com.linknock.TestBackend.Account;
import com.linknock.im.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Publish a mood, @neighbours, mood notices, my album, comment screen, visible range. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * The application of the current test, taken in setUp; png writes into its cache directory and
     * notifications() asks it for the notification service.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // TestBackend.setUp runs first so the backend is ready before any test logs in or calls
        // TrendsApi.
        TestBackend.setUp();
        app = RuntimeEnvironment.getApplication();
        // the app caches these per process; each test has a new application
        for (Field f : new Field[] {NotificationUtils.class.getDeclaredField("notificationManager"),
                DatabaseProvider.class.getDeclaredField("db")}) {
            // Both fields are static, so Field.set ignores the target and null is passed for it;
            // clearing them makes the next use build them again for the new application instead of
            // reusing the previous test's manager or database.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** New users, each a friend (neighbour) of me: they say hello, I accept; me logged in at the end. */
    private static List<Account> befriend(Account me, String... names) throws Exception {
        // Each new account must be the logged-in one while it greets me, so the hello goes out
        // under its own session.
        List<Account> them = new ArrayList<>();
        for (String name : names) {
            Account a = TestBackend.register(name);
            TestBackend.login(a.phone, PASSWORD);
            call(r -> TrendsApi.sayHello(a.uid, me.uid, "你好", r));
            them.add(a);
        }
        // The accepts must run under my session while the greetings ran under theirs, which is why
        // me logs in only after the first loop has finished.
        TestBackend.login(me.phone, PASSWORD);
        for (Account a : them) {
            call(r -> TrendsApi.addFriend(me.uid, a.uid, r));
        }
        return them;
    }

    /**
     * Writes a blank 40 by 40 ARGB bitmap as a PNG named after the argument, so calling it again
     * with the same name overwrites the earlier file.
     */
    private File png(String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Two pictures picked through the image selector from the publish screen's add cell. */
    private void pickTwoPictures(PublishActivity publish) throws Exception {
        ViewGroup grid = publish.findViewById(R.id.pic_grid);
        // With pictures present the add cell is the grid's last child; clicking it starts the
        // multi-image selector for a result.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        IntentForResult selector = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", selector.intent.getComponent().getClassName());
        // The selector itself never runs; its answer is delivered as RESULT_OK with the two paths
        // under "select_result".
        shadowOf(publish).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "select_result", new ArrayList<>(Arrays.asList(png("a").getPath(), png("b").getPath()))));
        assertEquals(3, grid.getChildCount()); // two pictures and the add cell
    }

    @Test
    public void upToNinePicturesThenNoAddCell() throws Exception {
        TestBackend.loginNewUser("九图");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ViewGroup grid = publish.findViewById(R.id.pic_grid);
        // On an empty screen the add cell is the only child, at index 0.
        grid.getChildAt(0).performClick();
        IntentForResult selector = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(9, selector.intent.getIntExtra("max_select_count", 0));
        ArrayList<String> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) nine.add(png("p" + i).getPath());
        shadowOf(publish).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", nine));
        // Nine pictures leave nine children, not ten: at the limit of nine the add cell is
        // dropped, whereas two pictures give three children in pickTwoPictures.
        assertEquals(9, grid.getChildCount());
    }

    private static ListView loaded(Activity screen, int id, int count) {
        ListView list = screen.findViewById(id);
        // The lists are filled from server replies after the screen is built, so this waits until
        // an adapter is set and holds exactly count rows; a list that overshoots count keeps the
        // wait going.
        await("list of " + count, () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Works on a single row or on a whole window's decor view, since findViewById searches the
     * view's subtree.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void publishMoodWithPicturesLocationFriendsOnlyAndANeighbourWhoGetsTheNotice() throws Exception {
        // Me is logged in and friends with one neighbour before the publish screen is built, so
        // the contacts list later has exactly one row.
        Account me = TestBackend.loginNewUser("发布者");
        Account wang = befriend(me, "小王").get(0);
        List<Intent> refreshed = new ArrayList<>();
        // The broadcast with this action signals that publishing, pictures included, has finished;
        // each one received is kept so the later wait can count them.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed.add(intent);
            }
        }, new IntentFilter("com.dalvilio.trends.action.REFRESH_MY_MOOD"));

        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        EditText content = publish.findViewById(R.id.content);
        content.setText("周末一起打球");
        // The cursor goes to the end so the emoji is appended after the text.
        content.setSelection(content.length());
        publish.findViewById(R.id.emj_switch).performClick();
        // Running the main looper's pending work lets the emoji panel opened by the switch fill
        // its grid before its first child is taken.
        shadowOf(Looper.getMainLooper()).idle();
        GridView emoji = (GridView) ((ViewGroup) publish.findViewById(R.id.emo_gridview)).getChildAt(0);
        emoji.performItemClick(null, 0, 0);
        String typed = content.getText().toString();
        // The emoji goes in as a bracketed code after the words; its exact code is not checked,
        // and the whole string is reused later to match the server's copy.
        assertTrue(typed, typed.startsWith("周末一起打球[") && typed.endsWith("]"));
        pickTwoPictures(publish);
        publish.findViewById(R.id.position_switch).performClick();
        // position_switch fills R.id.position, and this place must match the address the server
        // returns for the mood below.
        assertEquals("北京市", text(publish.getWindow().getDecorView(), R.id.position));
        publish.findViewById(R.id.visibility_switch).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 仅好友可见

        publish.findViewById(R.id.at_neighbours).performClick();
        IntentForResult at = shadowOf(publish).getNextStartedActivityForResult();
        // The contacts screen is started for a result with request code 2, and the same intent is
        // reused below to route its answer back.
        assertEquals(2, at.requestCode);
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, at.intent).setup().get();
        // The only neighbour's row is picked, then right_txt confirms and must finish the contacts
        // screen.
        loaded(contacts, R.id.contacts_list, 1).performItemClick(null, 0, 0);
        contacts.findViewById(R.id.right_txt).performClick();
        assertTrue(contacts.isFinishing());
        // The contacts screen's own result code and intent are handed to the publish screen, as
        // the system would when the screen returns.
        shadowOf(publish).receiveResult(at.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // The picked neighbour is shown with a leading space in the at_neighbours label.
        assertEquals(" 小王", text(publish.getWindow().getDecorView(), R.id.at_neighbours));

        publish.findViewById(R.id.right_txt).performClick();
        // The screen finishing and the notification title are checked only after one refresh
        // broadcast has arrived.
        await("published and pictures uploaded", () -> refreshed.size() == 1);
        assertTrue(publish.isFinishing());
        // Taking index 0 relies on the publish having left a single active notification at this
        // point.
        assertEquals("发送成功", shadowOf(notifications().getActiveNotifications()[0].getNotification()).getContentTitle());

        // A stranger who is not a friend gets an empty feed, which shows the friends-only choice
        // made in the dialog reached the server.
        TestBackend.login(TestBackend.register("路人").phone, PASSWORD);
        assertEquals(0, call(r -> TrendsApi.getCircleMoods("0", 0, 10, -1, r)).getJSONArray("moods").length());
        // the neighbour, a friend, sees it in the feed with its pictures and place, and among the notices
        TestBackend.login(wang.phone, PASSWORD);
        // Logged in as the befriended neighbour, the mood comes back with the typed text, both
        // pictures and the address.
        JSONObject mood = call(r -> TrendsApi.getCircleMoods("0", 0, 10, -1, r)).getJSONArray("moods").getJSONObject(0);
        assertEquals(typed, mood.getString("content"));
        assertEquals(2, mood.getJSONArray("img").length());
        assertEquals("北京市", mood.getString("address"));
        // The neighbour's notice list holds one notice; its row is rendered through the adapter
        // into a throwaway parent to read the poster's name and text.
        MessageActivity notices = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View row = loaded(notices, R.id.notice_list, 1).getAdapter().getView(0, null, new FrameLayout(app));
        assertEquals("发布者", text(row, R.id.username));
        assertEquals(typed, text(row, R.id.content));
    }

    @Test
    public void emojiDeleteKeyTakesTheLastEmojiOrTheLastCharacter() {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        EditText content = publish.findViewById(R.id.content);
        // Worked case: "好[微笑]啊" ends in a plain character, so the first delete removes only "啊";
        // the second finds a bracketed emoji at the end and removes all of "[微笑]" at once, leaving
        // "好".
        content.setText("好[微笑]啊");
        publish.findViewById(R.id.emj_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView emoji = (GridView) ((ViewGroup) publish.findViewById(R.id.emo_gridview)).getChildAt(0);
        emoji.performItemClick(null, 8, 8); // the delete cell after the eight emoji
        assertEquals("好[微笑]", content.getText().toString());
        emoji.performItemClick(null, 8, 8);
        assertEquals("好", content.getText().toString());
    }

    @Test
    public void emptyMoodIsRefusedAndSharedTextAndImageAreTakenOnce() throws Exception {
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // With no text and no pictures the send button sets an error on the content field and the
        // screen stays open.
        publish.findViewById(R.id.right_txt).performClick();
        assertEquals(publish.getString(R.string.nullcontentnotice), ((EditText) publish.findViewById(R.id.content)).getError());
        assertFalse(publish.isFinishing());

        // A plain-text share intent fills the content field when the screen is created.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "分享的文字");
        ActivityController<PublishActivity> shared = Robolectric.buildActivity(PublishActivity.class, text).setup();
        EditText content = shared.get().findViewById(R.id.content);
        assertEquals("分享的文字", content.getText().toString());
        content.setText("我自己的话");
        // Pausing and resuming must not copy the shared text back over what the user typed.
        shared.pause().resume();
        assertEquals("我自己的话", content.getText().toString());

        // An image share puts the picture in the grid; pause and resume follow to show it is added
        // only once.
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png("shared")));
        ActivityController<PublishActivity> sharedImage = Robolectric.buildActivity(PublishActivity.class, image).setup();
        sharedImage.pause().resume();
        ViewGroup grid = sharedImage.get().findViewById(R.id.pic_grid);
        // Two children: the shared image and the add cell.
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick(); // the add cell is still the last picture: the image was not added again
        IntentForResult selector = shadowOf(sharedImage.get()).getNextStartedActivityForResult();
        shadowOf(sharedImage.get()).receiveResult(selector.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(png("a").getPath()))));
        assertEquals(3, grid.getChildCount()); // the shared image, the picked one and the add cell
    }

    @Test
    public void uploadProgressCountsOnlyTheFinishedPictures() throws Exception {
        // No login is needed: only the notification built by the upload handler is checked, not a
        // server reply.
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        pickTwoPictures(publish);
        // The handler is built by reflection with the publish screen, an int and a mood id string,
        // the same shape the screen itself uses.
        Constructor<?> handler = Class.forName("com.dalvilio.trends.ImageUploadHandler")
                .getDeclaredConstructor(PublishActivity.class, int.class, String.class);
        handler.setAccessible(true);
        ((AsyncHttpResponseHandler) handler.newInstance(publish, 1, "1")).onProgress(0, 100);
        // Worked case: handler 1 reporting 0 of 100 bytes shows progress 0, and the notification's
        // maximum is kept as total for the next check.
        Notification first = shadowOf(notifications()).getNotification(0);
        assertEquals(0, first.extras.getInt(Notification.EXTRA_PROGRESS));
        int total = first.extras.getInt(Notification.EXTRA_PROGRESS_MAX);
        ((AsyncHttpResponseHandler) handler.newInstance(publish, 2, "1")).onProgress(0, 100);
        // Handler 2 reporting the same 0 of 100 must land strictly between 0 and total, so the
        // picture before it counts and the one in flight does not.
        int second = shadowOf(notifications()).getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS);
        assertTrue(second + " of " + total, second > 0 && second < total);
    }

    @Test
    public void refusedPictureUploadShowsSendFailed() throws Exception {
        // A logged-in user is needed so the upload reaches the server and gets an answer.
        TestBackend.loginNewUser("传图者");
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        Constructor<?> handler = Class.forName("com.dalvilio.trends.ImageUploadHandler")
                .getDeclaredConstructor(PublishActivity.class, int.class, String.class);
        handler.setAccessible(true);
        // a mood the server does not know: the picture is refused
        TrendsApi.uploadMoodImage("-1", png("c").getPath(), (AsyncHttpResponseHandler) handler.newInstance(publish, 1, "-1"));
        // The refusal of mood id "-1" must end as a single active notification titled "发送失败".
        await("send failed shown", () -> notifications().getActiveNotifications().length == 1 && "发送失败".equals(
                shadowOf(notifications().getActiveNotifications()[0].getNotification()).getContentTitle()));
    }

    @Test
    public void neighboursAreSortedByPinyinAndTheLetterBarJumpsToTheirInitial() throws Exception {
        // Three friends whose names mix Latin and Chinese; sorted by pinyin, 杨 falls between Amy
        // and Zoe.
        Account me = TestBackend.loginNewUser("选择者");
        befriend(me, "Zoe", "杨", "Amy");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        ListView list = loaded(contacts, R.id.contacts_list, 3);
        // One throwaway parent serves all three rows, since no view is passed in for reuse.
        ViewGroup parent = new FrameLayout(app);
        assertEquals(Arrays.asList("Amy", "杨", "Zoe"), Arrays.asList(text(list.getAdapter().getView(0, null, parent), R.id.username),
                text(list.getAdapter().getView(1, null, parent), R.id.username), text(list.getAdapter().getView(2, null, parent), R.id.username)));
        View bar = contacts.findViewById(R.id.letter_bar);
        // The bar is treated as 27 equal bands; 25.5/27 of its height is the middle of the band at
        // index 25, and a press there is expected to select row 2, Zoe.
        float z = bar.getHeight() * 25.5f / 27;
        // Only ACTION_DOWN is sent, at x = 5, so the bar must act on the press alone; the idle
        // call then runs any work it left on the main looper.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, z, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getSelectedItemPosition());
    }

    @Test
    public void albumShowsMyMoodsByDayDeletesOneAndChangesTheCover() throws Exception {
        Account me = TestBackend.loginNewUser("相册主人");
        // Two moods are posted through the API; the album should list the second one first.
        call(r -> TrendsApi.postMood("0", "第一条", "0", "", "", 0, -1, r));
        call(r -> TrendsApi.postMood("0", "第二条", "0", "", "", 0, -1, r));
        MyAlbum album = Robolectric.buildActivity(MyAlbum.class).setup().get();
        // Three rows: the cover header at 0 and the two moods below it.
        ListView list = loaded(album, R.id.m_listview, 3); // the cover header, then newest first
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("第二条", text(row, R.id.content));
        // The day column must show today's day of month, as both moods were just posted.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)), text(row, R.id._day));
        // Clicking a mood row starts the detail screen with that mood serialized under "moodBean".
        list.performItemClick(row, 1, 1);
        assertEquals("第二条", ((MoodBean) shadowOf(album).getNextStartedActivity().getSerializableExtra("moodBean")).getContent());
        album.onPicItemClick(0, 0);
        assertEquals(PhotoPagerActvity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        // The delete button sits in the row the adapter built, and the confirm dialog's positive
        // button carries out the removal.
        row.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the list drops at once to the header plus one mood; the server
        // side is awaited separately because its delete completes later.
        assertEquals(2, list.getAdapter().getCount());
        await("deleted", () -> call(r -> TrendsApi.getUserMoods(me.uid, 0, 10, r)).optJSONArray("moods").length() == 1);

        // Reflection lets the wait below poll the album's circle field until it is non-null.
        Field circle = MyAlbum.class.getDeclaredField("circle");
        circle.setAccessible(true);
        await("circle info", () -> { // the cover's change needs the album's circle, which arrives apart from the list
            try {
                return circle.get(album) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        album.findViewById(R.id.album_cover).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 从相册选择
        IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        // The cover is picked through ACTION_PICK; the test answers with a file URI of a fresh
        // PNG.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("cover"))));
        // The cover view shows the picked image at once, before the upload has finished.
        assertNotNull(((ImageView) album.findViewById(R.id.album_cover)).getDrawable());
        // The upload counts as done once the server's circle reports a non-empty headimage.
        await("cover sent", () -> {
            try {
                return !call(r -> TrendsApi.getMyCircles(me.uid, r)).getJSONObject("circle").getString("headimage").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void commentSentFromTheCommentScreenAppearsUnderTheMood() throws Exception {
        TestBackend.loginNewUser("评论者");
        // The posted mood is parsed from the server's reply into the MoodBean the comment screen
        // takes as its "moodBean" extra.
        MoodBean mood = JsonParser.parseMood(call(r -> TrendsApi.postMood("0", "今晚吃什么", "0", "", "", 0, -1, r)).getJSONObject("mood"));
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class,
                new Intent(app, CommentActivity.class).putExtra("moodBean", mood)).setup().get();
        EditText input = comment.findViewById(R.id.comment_content);
        comment.findViewById(R.id.right_txt).performClick();
        // An empty comment is refused with the same error text as an empty mood.
        assertEquals(comment.getString(R.string.nullcontentnotice), input.getError());
        input.setText("火锅");
        comment.findViewById(R.id.right_txt).performClick();
        // The screen finishes only after the comment is sent, so the wait doubles as the send
        // check.
        await("sent", comment::isFinishing);

        MyAlbum album = Robolectric.buildActivity(MyAlbum.class).setup().get();
        // Two rows: the cover header and the one mood, whose row holds the comment list.
        View row = loaded(album, R.id.m_listview, 2).getAdapter().getView(1, null, new FrameLayout(app));
        ListView comments = row.findViewById(R.id.comment_list);
        assertEquals(1, comments.getAdapter().getCount());
        assertEquals("火锅", text(comments.getAdapter().getView(0, null, comments), R.id.content));
    }

    @Test
    public void visibleRangeIsKeptBetweenVisits() {
        // visibleRange is static, so it outlives each activity and the second screen reads the
        // choice back from it; privatee maps to 0 and publicc to 1.
        VisibleRangeActivity range = Robolectric.buildActivity(VisibleRangeActivity.class).setup().get();
        ((RadioButton) range.findViewById(R.id.privatee)).performClick();
        assertEquals(0, VisibleRangeActivity.visibleRange);
        VisibleRangeActivity again = Robolectric.buildActivity(VisibleRangeActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.privatee)).isChecked());
        ((RadioButton) again.findViewById(R.id.publicc)).performClick();
        assertEquals(1, VisibleRangeActivity.visibleRange);
    }

    @Test
    public void noticeRowsShowTheAvatarAndTheCacheDeletesByMoodId() throws Exception {
        // org.json accepts the unquoted keys and single-quoted strings used here; headimage is a
        // relative path that the adapter must turn into a full avatar URL.
        MoodBean notice = JsonParser.parseMood(new JSONObject("{id:7, content:'x', createtime:'2024-05-01 10:00:00', img:[],"
                + " user:{uid:3, nickname:'n', headimage:'/5.png'}}"));
        View row = new MessageAdapter(app, Arrays.asList(notice)).getView(0, null, new FrameLayout(app));
        String avatar = IMApplication.imageLoader.getLoadingUriForView((ImageView) row.findViewById(R.id.userhead));
        // startsWith rather than equals, so anything the loader appends after the path still
        // passes.
        assertTrue(avatar, avatar.startsWith("http://www.media-server.example/LCService/upload/avatar/5.png"));

        TestBackend.loginNewUser("有图的");
        // A real mood and a real upload give an img value the server can serve, so the picture
        // below can actually load.
        String id = call(r -> TrendsApi.postMood("0", "y", "0", "", "", 0, -1, r)).getJSONObject("mood").getString("id");
        String pic = png("n").getPath();
        String img = call(r -> {
            try {
                TrendsApi.uploadMoodImage(id, pic, r);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).getString("img");
        // Mood 8 carries that picture; the notice from above has none.
        MoodBean pictured = JsonParser.parseMood(new JSONObject("{id:8, createtime:'2024-05-01 10:00:00', img:['" + img + "'], user:{uid:3}}"));
        MessageAdapter adapter = new MessageAdapter(app, Arrays.asList(pictured, notice));
        // The row from the first getView is passed back as convertView, so the same view is reused
        // here and below.
        ImageView shown = adapter.getView(0, row, new FrameLayout(app)).findViewById(R.id.content_pic);
        await("picture", () -> shown.getDrawable() instanceof BitmapDrawable);
        // When the reused row shows a notice without a picture its image must be cleared, or the
        // previous mood's bitmap would still be on screen.
        adapter.getView(1, row, new FrameLayout(app)); // the row reused for a notice without a picture
        assertFalse(shown.getDrawable() instanceof BitmapDrawable);

        MessageDao dao = new MessageDao(app);
        dao.insert(notice);
        // A count of one shows the cached row is matched by the mood's id 7.
        assertEquals(1, dao.delete(notice)); // a notice from the server has no local _id
        // queryAll is cast to a plain List since only its emptiness is checked.
        assertTrue(((List<?>) dao.queryAll()).isEmpty());
    }
}
