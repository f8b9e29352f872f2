/*
 * Composes and posts a mood. initTitleBar wires the text box, emoji grid, location, visibility and
 * @-friend controls, and seeds imagePaths with one "ling" add-cell entry. Shared intents, the
 * camera and the multi-image picker then feed imagePaths, and showImages redraws the nine-cell
 * grid from that list. submit posts the text through TrendsApi.postMood. handleResult takes the
 * response and passes the new mood id to sendMood, which either starts the image upload or reports
 * success. Notification id 0 is cancelled and replaced by a success or failure notice.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.dalvilio.im.util2.FileSaver;
import com.dalvilio.im.widget.EmoGridView;
import com.dalvilio.trends.bean.FriendBean;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.image.BitmapUtils;
import com.dalvilio.trends.log.Defaults;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.notice.NotificationUtils;
import com.dalvilio.trends.ui.custmeview.NineGridImage;
import com.dalvilio.trends.ui.custmeview.NineGridlayout;
import com.dalvilio.trends.ui.custmeview.NoEmojiEditText;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends BaseTitleActivity {
    static final String TAG = PublishActivity.class.getSimpleName();
    /**
     * Read from the "parentId" extra with -1 as the default, and sent unchanged with every post.
     */
    private int parentId;
    /**
     * The picker's last result, as original paths. It is passed back as the preselection and is
     * counted when replacing the earlier picks in imagePaths.
     */
    private ArrayList<String> selectedPaths;

    EmoGridView emojiGrid;
    private ToggleButton emojiSwitch;
    private ToggleButton positionSwitch;
    ToggleButton visibilitySwitch;
    TextView positionText;
    private TextView atText;

    NoEmojiEditText contentEdit;

    /**
     * Order is camera or shared images first, then picker images, then an optional trailing "ling"
     * entry that draws the add cell.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private NineGridlayout picGrid;

    private String content = "";
    private String atUids = "";
    String location = "";
    /**
     * Sent as its decimal string, so 0 becomes "0".
     */
    int visibility = 0;

    InputMethodManager inputMethodManager;

    private LocationClient mLocClient;

    private PublishLocationListener locationListener;

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coordType = "gcj02";

    /**
     * Mapped to 1 or 0 for postMood in submit.
     */
    boolean sharePosition = false;
    private View.OnClickListener submitClickListener = new PublishSubmitClickListener(this);

    private JsonHttpResponseHandler responseHandler = new PublishResponseHandler(this);

    /**
     * Only single sends with a non-null MIME type are handled; a multiple-image send is accepted
     * but left unprocessed.
     */
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSharedText(intent); // 处理分享的文本
            } else if (type.startsWith("image/")) {
                handleStreamImage(intent); // 处理分享的图片
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                // 多图分享暂未处理
            }
        }
    }

    private void sendMood(String moodId) {
        // With fewer than two entries, such as only the add-cell entry, there is nothing to upload
        // and the post is reported as done. Otherwise the first path is uploaded, and
        // ImageUploadHandler receives the next index, 1, and the mood id.
        if (imagePaths.size() < 2) {
            NotificationUtils.cancelNotification(0, activity);
            NotificationUtils.showSendSuccess(activity);
            sendBroadcast(new Intent("com.dalvilio.trends.action.REFRESH_MY_MOOD"));
        } else {
            try {
                TrendsApi.uploadMoodImage(moodId, imagePaths.get(0),
                        new ImageUploadHandler(this, 1, moodId));
            } catch (Exception e) {
                NotificationUtils.cancelNotification(0, activity);
                NotificationUtils.showSendFailed(activity);
            }
        }
    }


    /**
     * Rebuilds both strings from scratch on each call, so a new friend selection replaces the old
     * one; selected uids 12 and 34 give atUids ",12,34" and the label " a b".
     */
    private void appendAtFriends(List<FriendBean> friends) {
        String names = "";
        atUids = "";
        for (int i = 0; i < friends.size(); i++) {
            FriendBean f = friends.get(i);
            if (f.isSelected()) {
                names += " " + f.getNickname();
                atUids += "," + f.getUid();
            }
        }
        atText.setText(names);
    }

    /**
     * Both a non-OK result and a malformed "mood" object end the same way: notification 0 is
     * cancelled and the failure notice is shown.
     */
    void handleResult(JSONObject res) {
        if (JsonParser.isResultOk(res)) {
            try {
                MoodBean mood = JsonParser.parseMood(res.getJSONObject("mood"));
                sendMood(mood.getId());
            } catch (JSONException e) {
                e.printStackTrace();
                NotificationUtils.cancelNotification(0, activity);
                NotificationUtils.showSendFailed(activity);
            }
        } else {
            NotificationUtils.cancelNotification(0, activity);
            NotificationUtils.showSendFailed(activity);
        }
    }

    // 处理分享的图片
    private void handleStreamImage(Intent intent) {
        // A missing stream URI leaves the images untouched.
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            String path = BitmapUtils.getRealPathFromUri(imageUri, this);
            // Inserted at index 0, ahead of the add-cell entry, so it counts among the kept front
            // images when picker results are later replaced.
            imagePaths.add(0, path);
            showImages();
        }
    }

    // 处理分享的文本
    private void handleSharedText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (!TextUtils.isEmpty(sharedText)) {
            contentEdit.setText(sharedText);
        }
    }

    final void submit() {
        content = contentEdit.getText().toString();

        // Clears any earlier error first, so a valid retry does not keep the old message.
        contentEdit.setError(null);

        if (TextUtils.isEmpty(content)) {
            contentEdit.setError(getString(R.string.nullcontentnotice));
            contentEdit.requestFocus();
        } else {
            int sharePositionFlag = 0;
            if (sharePosition) {
                sharePositionFlag = 1;
            }
            // atUids is either empty or comma-led such as ",12,34", and location stays "" unless
            // the location listener fills it.
            TrendsApi
                    .postMood(Defaults.defaultValue, content, visibility + "", atUids,
                            location, sharePositionFlag,
                            parentId, responseHandler);

        }
    }

    final void initLocation() {
        mLocClient = new LocationClient(activity);
        locationListener = new PublishLocationListener(this);
        mLocClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode); //设置定位模式
        option.setCoorType(coordType); //设置坐标类型
        option.setIsNeedAddress(true);
        option.setScanSpan(1000); //设置发起定位请求的间隔时间为1000ms
        mLocClient.setLocOption(option);
        // With the 1000 ms scan span the client keeps locating until onStop calls stop.
        mLocClient.start();
    }

    public void onPicClick(int pos) {

        // 最后一个是加号
        if (pos == imagePaths.size() - 1 && pos < 10) {
            ArrayList<String> originalImages = null;
            if (imagePaths.size() > 1 && imagePaths.size() < 9) {
                originalImages = new ArrayList<String>();
                List<String> subList = imagePaths.subList(0, imagePaths.size() - 1);
                Iterator<String> it = subList.iterator();
                while (it.hasNext()) {
                    String path = it.next();
                    originalImages.add(path);
                }
            } else if (imagePaths.size() >= 9) {
                originalImages = imagePaths;
            }
            MultiImageSelectorActivity.startForResult(PublishActivity.this, 0,
                    9, 1, true,
                    selectedPaths);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Seeds the single add-cell entry, which matches the one pic_add cell drawn below before
        // showImages first runs.
        imagePaths.add("ling");
        titleText.setText(R.string.publish);
        rightText.setText(R.string.publish_trends);
        rightButton.setVisibility(View.GONE);
        contentEdit = (NoEmojiEditText) findViewById(R.id.content);

        emojiGrid = (EmoGridView) findViewById(R.id.emo_gridview);
        emojiGrid.setOnEmoGridViewItemClick(new EmojiGridListener(this));
        emojiGrid.loadEmojis();

        picGrid = (NineGridlayout) findViewById(R.id.pic_grid);

        positionText = (TextView) findViewById(R.id.position);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        emojiSwitch = (ToggleButton) findViewById(R.id.emj_switch);
        emojiSwitch.setOnCheckedChangeListener(new KeyboardToggleListener(this));

        positionSwitch = (ToggleButton) findViewById(R.id.position_switch);
        positionSwitch.setOnCheckedChangeListener(new LocationCheckListener(this));

        visibilitySwitch = (ToggleButton) findViewById(R.id.visibility_switch);
        // Starts checked; the click opens a visibility dialog through
        // VisibilityDialogClickListener instead of relying on the toggle state.
        visibilitySwitch.setChecked(true);
        visibilitySwitch.setOnClickListener(new VisibilityDialogClickListener(this));

        List<NineGridImage> imagesData = new ArrayList<NineGridImage>();
        imagesData.add(new NineGridImage("drawable://" + R.drawable.pic_add, 0, 0));
        picGrid.setTag(0);
        picGrid.setClickListener(new NineGridItemClickListener(this));
        picGrid.setImagesData(imagesData);

        rightText.setOnClickListener(submitClickListener);
        atText = (TextView) findViewById(R.id.at_neighbours);
        atText.setOnClickListener(new AtNeighboursClickListener(this));
        initLocation();
    }

    @Override
    protected void setupExtras() {
        super.setupExtras();
        handleIntent(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early and skip both showImages and
        // super.onActivityResult.
        if (resultCode != RESULT_OK)
            return;
        else {
            if (requestCode == 0) {
                try {
                    // 拍照或分享的图片在前，上次选择的图片在后：只换掉后者
                    int kept = imagePaths.size() - (imagePaths.contains("ling") ? 1 : 0) - (selectedPaths == null ? 0 : selectedPaths.size());
                    selectedPaths = data.getStringArrayListExtra("select_result"); // 选择的图片路径结果
                    ArrayList<String> paths = new ArrayList<String>();
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        paths.add(FileSaver.saveCompressedImage(selectedPaths.get(i)));
                    }
                    // Removes the old picks and the add-cell entry in one step; the entry is
                    // re-added below only when fewer than 9 images were picked.
                    imagePaths.subList(kept, imagePaths.size()).clear();
                    Log.d(TAG, "PublishActivity list after clear " + imagePaths);
                    Log.d(TAG, "PublishActivity selected " + selectedPaths);
                    imagePaths.addAll(paths);
                    if (selectedPaths.size() < 9) {
                        imagePaths.add("ling");
                    }
                    Log.d(TAG, "PublishActivity list " + imagePaths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1) { // camera
                try {
                    // Reads the camera output from the static BitmapUtils.imageUri and then
                    // compresses it like the picker images.
                    String path = BitmapUtils.getRealPathFromUri(BitmapUtils.imageUri, this);
                    path = FileSaver.saveCompressedImage(path);
                    LogHelper.logInfo(TAG, "onActivityResult path: " + path);
                    imagePaths.add(0, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 2) { // 添加@好友回调
                try {
                    Bundle extras = data.getExtras();
                    // The friend list is read without a type check, and any failure is logged
                    // only.
                    List<FriendBean> friends = (List<FriendBean>) extras
                            .getSerializable("atpeople");
                    LogHelper.logInfo(TAG, "onActivityResult requestCode == 2 " + friends.size());
                    appendAtFriends(friends);
                } catch (Exception e) {
                    LogHelper.logWarn(TAG, "" + e.getLocalizedMessage());
                }
            }
            // Runs for every handled request code, so even an @-friend result redraws the grid.
            showImages();

            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void showImages() {
        List<NineGridImage> imagesData = new ArrayList<NineGridImage>();
        for (int i = 0; i < imagePaths.size(); i++) {
            String item = imagePaths.get(i);

            String uri;
            // Any entry ending in "ling" becomes the add drawable; every other entry is loaded as
            // a local file URI.
            if (item.endsWith("ling")) {
                uri = "drawable://" + R.drawable.pic_add;
            } else {
                uri = "file://" + item;
            }
            imagesData.add(new NineGridImage(uri, 0, 0));
        }
        picGrid.setTag(0);
        picGrid.setClickListener(new NineGridItemClickListener(this));
        picGrid.setImagesData(imagesData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 允许在主线程执行所有操作
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // A thread policy applies to the whole main thread, not just this screen, and it stays in
        // force after the activity finishes.
        StrictMode.setThreadPolicy(policy);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initTitleBar();
        // Must follow initTitleBar, because shared content is written into contentEdit and
        // imagePaths, which that call prepares.
        setupExtras();
        parentId = getIntent().getIntExtra("parentId", -1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The client always exists here, because onCreate creates it through initTitleBar and
        // initLocation.
        mLocClient.stop();
    }

}
