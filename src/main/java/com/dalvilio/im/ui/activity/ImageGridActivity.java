/*
 * Shows the images passed as "imagelist" in a grid backed by an ImageSelectionState adapter;
 * selection, preview, send, cancel and back are handled by separate listener classes. The adapter
 * and the send label are static so those classes and the static helpers can reach them without an
 * instance; both are set in onCreate and cleared in onDestroy. buildTTImageMsgFromImageItem turns
 * one selected image into an outgoing image message from the current user to chatUserId.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvilio.im.adapter.album.ImageItem;
import com.dalvilio.im.adapter.album.ImageSelectionState;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.ui.report.ActionOwner;
import com.dalvilio.im.ui.report.IMActionListener;
import com.linknock.im.R;

import java.util.Collections;
import java.util.List;

/**
 * The photos of one album: up to 6 are selected, previewed and sent to the chat of "chat_user_id".
 */
public class ImageGridActivity extends Activity {

    static ImageSelectionState imageAdapter;
    /**
     * updateSelectCount writes through this field, so it may only run between onCreate and
     * onDestroy, while the field is set.
     */
    private static TextView sendView;

    Logger logger = Logger.getLogger(ImageGridActivity.class);
    ActionOwner imServiceConnector = new ActionOwner();
    String chatUserId;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        chatUserId = getIntent().getStringExtra("chat_user_id");
        ((TextView) findViewById(R.id.image_grid_title)).setText(getIntent().getStringExtra("name"));
        // Binds to the IM service with an empty action list, and both callbacks are empty, so only
        // the binding itself has an effect.
        imServiceConnector.connect(this, Collections.<String>emptyList(), new IMActionListener() {
            @Override
            public void onAction(String action, Intent data, BroadcastReceiver receiver) {
            }

            @Override
            public void onRefresh() {
            }
        });
        // Unchecked cast: the extra must be a serializable List of ImageItem.
        List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        imageAdapter = new ImageSelectionState(this, list, new ImageGridMessageHandler(this));
        imageAdapter.setOnSelectCountListener(new ImageGridSelectChangeListener(this));
        GridView gridView = (GridView) findViewById(R.id.image_grid);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
        gridView.setOnScrollListener(new ImageGridScrollListener(this));
        findViewById(R.id.image_grid_back).setOnClickListener(new ImageGridPickPhotoClickListener(this));
        findViewById(R.id.image_grid_cancel).setOnClickListener(new ImageGridCancelClickListener(this));
        findViewById(R.id.image_grid_preview).setOnClickListener(new ImageGridPreviewClickListener(this));
        sendView = (TextView) findViewById(R.id.image_grid_send);
        sendView.setOnClickListener(new ImageGridSendClickListener(this));
        // Starts the send label as plain "发送" before anything is selected.
        updateSelectCount(0);
    }

    @Override
    protected void onDestroy() {
        imageAdapter.setSelectedMap(null);
        imageAdapter = null;
        sendView = null;
        imServiceConnector.disconnect(this);
        super.onDestroy();
    }

    /** The send button's label: "发送(n)", plain "发送" when nothing is selected. */
    static void updateSelectCount(int n) {
        sendView.setText(n > 0 ? "发送(" + n + ")" : "发送");
    }

    /** The outgoing message of a photo, to be uploaded and sent by MessageManager.sendImageMessages. */
    static MessageInfo buildTTImageMsgFromImageItem(ImageGridActivity activity, ImageItem item) {
        MessageInfo message = new MessageInfo();
        message.fromId = CurrentUserHolder.getInstance().getUserId();
        message.toId = activity.chatUserId;
        message.type = MessageInfo.TYPE_IMAGE;
        message.setIsSend(true);
        // The image is referenced only by its local path, with no URL set here; fromId is the
        // logged-in user and toId the chat partner from the intent.
        message.setSavePath(item.getImagePath());
        message.setMsgLoadState(1);
        return message;
    }
}
