/*
 * Each test logs in a new user, registers a second one and opens a Peer as that user, which sends
 * messages to the first and collects what it receives; tearDown closes it. Tests open
 * MessageActivity through chat(), which keeps its message list for the waits, and follow each
 * started intent with next(), which checks the target class and builds that activity. Photos come
 * from album(), which writes PNGs into a new folder and points image.dir at it.
 */
package com.linknock;

import static com.linknock.TestBackend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.packet.ChatMessage;
import com.dalvilio.im.imlib.packet.PicInfo;
import com.dalvilio.im.ui.activity.DisplayImageActivity;
import com.dalvilio.im.ui.activity.ImageGridActivity;
import com.dalvilio.im.ui.activity.MessageActivity;
import com.dalvilio.im.ui.activity.PickPhotoActivity;
import com.dalvilio.im.ui.activity.PreviewActivity;
import com.dalvilio.im.ui.activity.PreviewTextActivity;
import com.dalvilio.im.util.PathUtil;
import com.dalvilio.im.widget.EmoGridView;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;
import com.linknock.TestBackend.Peer;
import com.linknock.TestBackend.Result;
import com.linknock.im.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The chat screen, photos from an album, images and texts full-screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Account me, other;
    private Peer peer;
    /**
     * Set by chat(); the waits poll its count, so chat() must run before them.
     */
    private ListView messageList;

    @Before
    public void setUp() throws Exception {
        TestBackend.setUp();
        me = TestBackend.loginNewUser("聊甲");
        other = TestBackend.register("聊乙");
        peer = new Peer(other);
    }

    @After
    public void tearDown() {
        peer.close();
    }

    /**
     * The peer's text reaches the list, emoji cells insert and delete whole codes at the cursor,
     * the send delivers the typed text and clears the box, and the received row's avatar opens the
     * other user.
     */
    @Test
    public void textWithEmojiGoesBothWays() {
        MessageActivity chat = chat();
        peer.send(me.uid, "你好[微笑]");
        await("received", () -> messageList.getCount() == 1);

        EditText edit = chat.findViewById(R.id.message_edit);
        edit.setText("hi");
        edit.setSelection(2); // typed: the cursor at the end
        chat.findViewById(R.id.message_emoji_button).performClick();
        EmoGridView panel = chat.findViewById(R.id.message_emoji_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // laid out: the first page is there
        GridView page = (GridView) panel.getChildAt(0);
        // Position 1 adds its code at the cursor; the delete cell below then removes the whole
        // bracketed code, not one character, leaving hi.
        page.performItemClick(null, 1, 0);
        assertEquals("hi[撇嘴]", edit.getText().toString());
        page.performItemClick(null, 8, 0); // the delete cell after the page's 8 emoji
        assertEquals("hi", edit.getText().toString());
        // Position 0 adds [微笑], so the peer gets hi followed by that code.
        page.performItemClick(null, 0, 0);
        chat.findViewById(R.id.message_send).performClick();

        await("delivered", () -> peer.received.size() == 1);
        // msgData holds the text as UTF-8 bytes, codes as typed.
        assertEquals("hi[微笑]", new String(peer.received.get(0).msgData, StandardCharsets.UTF_8));
        assertEquals(2, messageList.getCount());
        assertEquals("", edit.getText().toString());

        // Row 0 is the received message, so its avatar starts an activity with the other uid as
        // fid.
        messageList.getAdapter().getView(0, null, messageList).findViewById(R.id.message_item_avatar).performClick();
        assertEquals(other.uid, shadowOf(chat).getNextStartedActivity().getStringExtra("fid"));
    }

    /**
     * Four photos chosen, the first dropped in preview, and the send delivers three image messages
     * whose URLs serve the bytes of photos 1 to 3 in order.
     */
    @Test
    public void photosChosenInAnAlbumReachThePeer() throws Exception {
        File[] photos = album(4);
        ImageGridActivity grid = openAlbum(chat());
        TextView send = grid.findViewById(R.id.image_grid_send);
        for (int i = 0; i < 4; i++) {
            tap(grid, i);
        }
        assertEquals("发送(4)", send.getText().toString());

        grid.findViewById(R.id.image_grid_preview).performClick();
        PreviewActivity preview = next(grid, PreviewActivity.class);
        preview.findViewById(R.id.preview_select).performClick(); // drops the first photo
        assertEquals("完成(3)", ((TextView) preview.findViewById(R.id.preview_done)).getText().toString());
        preview.findViewById(R.id.preview_done).performClick();
        assertEquals("发送(3)", send.getText().toString());

        shadowOf(Looper.getMainLooper()).idle(); // the IM service is bound
        send.performClick();
        await("delivered", () -> peer.received.size() == 3);
        for (int i = 0; i < 3; i++) {
            ChatMessage message = peer.received.get(i);
            assertEquals(MessageInfo.TYPE_IMAGE, message.type);
            // Each image message carries an upload URL as UTF-8; the downloaded bytes must equal
            // the file, i + 1 skipping the dropped first photo.
            try (InputStream in = new URL(new String(message.msgData, StandardCharsets.UTF_8)).openStream()) {
                assertArrayEquals(Files.readAllBytes(photos[i + 1].toPath()), in.readAllBytes());
            }
        }
        await("shown in the chat", () -> messageList.getCount() == 3);
        // The local row keeps both the sent file's path and the URL the peer got.
        PicInfo pic = PicInfo.parse(((MessageInfo) messageList.getItemAtPosition(0)).attach);
        assertEquals(photos[1].getPath(), pic.getPath());
        assertEquals(new String(peer.received.get(0).msgData, StandardCharsets.UTF_8), pic.getUrl());
    }

    /**
     * Seven taps keep six photos and toast the limit, a tap on a chosen photo unselects it, and
     * back from the grid restarts the chat with chat_user_id.
     */
    @Test
    public void aSeventhPhotoIsRefusedAndBackKeepsTheChat() throws Exception {
        album(7);
        ImageGridActivity grid = openAlbum(chat());
        for (int i = 0; i < 7; i++) {
            tap(grid, i);
        }
        // Runs pending main-thread work so the toast is shown before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多选择6张图片", ShadowToast.getTextOfLatestToast());
        TextView send = grid.findViewById(R.id.image_grid_send);
        assertEquals("发送(6)", send.getText().toString());
        // Photo 5 was the sixth chosen, so this tap unselects it: 6 down to 5.
        tap(grid, 5);
        assertEquals("发送(5)", send.getText().toString());

        grid.findViewById(R.id.image_grid_back).performClick();
        assertEquals(other.uid, shadowOf(grid).getNextStartedActivity().getStringExtra("chat_user_id"));
    }

    @Test
    public void receivedImageOpensFullScreenAndIsSaved() throws Exception {
        String url = upload(album(1)[0]);
        MessageActivity chat = chat();
        peer.send(me.uid, MessageInfo.TYPE_IMAGE, url.getBytes(StandardCharsets.UTF_8));
        await("received", () -> messageList.getCount() == 1);
        messageList.performItemClick(null, 0, 0);
        DisplayImageActivity display = next(chat, DisplayImageActivity.class);
        ImageView image = display.findViewById(R.id.display_image);
        // The image becomes visible only once the download is done, so the wait must advance the
        // clock.
        loaded("downloaded", () -> image.getVisibility() == View.VISIBLE);

        PicInfo pic = PicInfo.parse(((MessageInfo) messageList.getItemAtPosition(0)).attach);
        assertEquals(url, pic.getUrl());
        // The saved path comes from the URL through PathUtil.getSavePath, and the file there must
        // not be empty.
        assertEquals(PathUtil.getSavePath(url, 19), pic.getPath());
        assertTrue(new File(pic.getPath()).length() > 0);
        image.performClick();
        assertTrue(display.isFinishing());
    }

    /**
     * A file already at the save path is shown; a URL with no file behind it ends in the
     * download-failure toast.
     */
    @Test
    public void imageSavedBeforeIsShownAndAMissingOneFails() throws Exception {
        String url = upload(album(1)[0]);
        // Copies a photo to the path getSavePath gives for this URL, so the display finds it
        // already saved.
        Files.copy(album(1)[0].toPath(), new File(PathUtil.getSavePath(url, 19)).toPath());
        ImageView image = display(url).findViewById(R.id.display_image);
        loaded("shown", () -> image.getVisibility() == View.VISIBLE);

        display(url.replace("/chat/", "/chat/none"));
        loaded("failure", () -> "图片下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void longTextOpensFullScreen() {
        String text = "今天小区停水，请大家提前储水。".repeat(20);
        MessageActivity chat = chat();
        peer.send(me.uid, text);
        await("received", () -> messageList.getCount() == 1);
        messageList.performItemClick(null, 0, 0);
        PreviewTextActivity preview = next(chat, PreviewTextActivity.class);
        assertEquals(text, ((TextView) preview.findViewById(R.id.preview_text)).getText().toString());
        preview.findViewById(R.id.preview_text_back).performClick();
        assertTrue(preview.isFinishing());
    }

    /** Waits for Picasso, whose dispatcher thread delays its batches by the (paused) clock. */
    private static void loaded(String what, BooleanSupplier condition) {
        // Each poll moves the main looper's clock 100 ms on and runs what falls due, then checks;
        // without that step a delayed batch never arrives.
        await(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * A received voice message plays on tap: the wait ends when the AudioTrack listener has
     * counted all 1600 data bytes.
     */
    @Test
    public void voiceClipPlays() {
        // A 44-byte header plus 1600 data bytes, little-endian as WAV fields are; the data stays
        // zero.
        ByteBuffer wav = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN);
        wav.putInt(0x46464952).putInt(36 + 1600).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).putInt(0x61746164).putInt(1600);
        AtomicInteger played = new AtomicInteger();
        // Adds the size of each chunk written to an AudioTrack, so played counts bytes, not calls.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        chat();
        peer.send(me.uid, MessageInfo.TYPE_VOICE, wav.array());
        await("received", () -> messageList.getCount() == 1);
        messageList.performItemClick(null, 0, 0);
        await("played", () -> played.get() == 1600);
    }

    private MessageActivity chat() {
        // Session type 0 with the other user's uid as session id opens a chat with that user.
        Intent intent = new Intent().putExtra("session_type", 0).putExtra("session_id", other.uid);
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        messageList = chat.findViewById(R.id.message_list);
        return chat;
    }

    /** Album entry of the chat's more panel, then the one album there. */
    private ImageGridActivity openAlbum(MessageActivity chat) {
        chat.findViewById(R.id.message_more_button).performClick();
        chat.findViewById(R.id.message_album).performClick();
        PickPhotoActivity pick = next(chat, PickPhotoActivity.class);
        ((ListView) pick.findViewById(R.id.pick_photo_list)).performItemClick(null, 0, 0);
        return next(pick, ImageGridActivity.class);
    }

    private static void tap(ImageGridActivity grid, int position) {
        GridView photos = grid.findViewById(R.id.image_grid);
        // Builds a fresh row view from the adapter and clicks its thumbnail, so the tap does not
        // wait on the grid's layout.
        photos.getAdapter().getView(position, null, photos).findViewById(R.id.image_grid_thumbnail).performClick();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the queue and fails if it goes to another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static DisplayImageActivity display(String url) {
        MessageInfo message = new MessageInfo();
        message.setImage(null, url);
        Intent intent = new Intent().putExtra("message", message);
        return Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
    }

    /** A new pictures folder (the image.dir setting) with one album of n photos, each of its own colour. */
    private static File[] album(int n) throws Exception {
        // Each call makes a new temp folder, so earlier albums are not seen.
        File folder = new File(Files.createTempDirectory("pictures").toFile(), "相册");
        folder.mkdir();
        // The property names the folder holding the album, not the album itself.
        System.setProperty("image.dir", folder.getParent());
        File[] photos = new File[n];
        for (int i = 0; i < n; i++) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            // Only the top-left pixel gets red i * 30, enough to make each file's bytes differ; i
            // is at most 6 here, so red stays at most 180.
            image.setRGB(0, 0, new Color(i * 30, 100, 200).getRGB());
            photos[i] = new File(folder, "p" + i + ".png");
            ImageIO.write(image, "png", photos[i]);
        }
        return photos;
    }

    private static String upload(File photo) throws Exception {
        Result result = new Result();
        TrendsApi.uploadChatImage(photo.getPath(), result);
        await("upload", () -> result.json != null);
        // The reply's url is a path, appended to the service base to make the full URL the peer
        // sends.
        return "http://www.service.example/AppService/upload" + result.json.getString("url");
    }
}
