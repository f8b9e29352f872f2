/*
 * Sends the selected images by building one image message per entry in the shared adapter's
 * selection map. It then resets the count, closes the grid with RESULT_OK and hands the list to
 * the IM service's message manager for the current session. With nothing selected it shows
 * need_choose_images and stays open.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.adapter.album.ImageItem;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.entity.MessageInfo;
import com.dalvilio.im.imlib.model.SessionInfo;
import com.dalvilio.im.imlib.service.IMService;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

class ImageGridSendClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageGridSendClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logger.info("pic#click send image btn");
        if (ImageGridActivity.imageAdapter.getSelectedMap().size() > 0) {
            List<MessageInfo> messageInfoList = new ArrayList<MessageInfo>();

            // Messages follow the map's key iteration order, so their order depends on the map
            // type the adapter uses.
            for (Integer position : ImageGridActivity.imageAdapter.getSelectedMap().keySet()) {
                ImageItem item = ImageGridActivity.imageAdapter.getSelectedMap().get(position);
                messageInfoList.add(ImageGridActivity.buildTTImageMsgFromImageItem(activity, item));
            }
            // reset the selected count
            ImageGridActivity.updateSelectCount(0);
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
            // By this point the activity has already finished. With no current session the
            // messages are only logged and never sent. With no service they are skipped without
            // any notice to the user.
            SessionInfo sessionInfo = CurrentUserHolder.getInstance().getCurrentSession();
            if (sessionInfo == null) {
                activity.logger.error("pic#sessionInfo is null");
                return;
            }
            IMService imService = activity.imServiceConnector.getIMService();
            if (imService != null)
                imService.getMessageManager().sendImageMessages(sessionInfo.getPeerId(), sessionInfo.getSessionType(), messageInfoList);
        } else {
            Toast.makeText(activity, R.string.need_choose_images, Toast.LENGTH_SHORT).show();
        }


    }
}
