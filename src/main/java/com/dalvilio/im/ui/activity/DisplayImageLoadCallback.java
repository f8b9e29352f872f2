/*
 * Receives the result of an image load for DisplayImageActivity. A loaded bitmap is written to a
 * local file as JPEG when that file is absent. The saved path and load state 2 are then recorded
 * on the message, in MessageActivity and in CurrentUserHolder. Finally the copy read back through
 * BitmapCache is shown. A null bitmap, a failed load or an exception while saving shows the error
 * state via showImage(null, false).
 */
package com.dalvilio.im.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.cache.BitmapCache;
import com.dalvilio.im.util.PathUtil;
import com.dalvilio.widget.imageview.ImageLoadTarget;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DisplayImageLoadCallback implements ImageLoadTarget {
    final DisplayImageActivity activity;

    DisplayImageLoadCallback(DisplayImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        BufferedOutputStream bos = null;
        // The path is derived from the message URL. An existing file at that path is reused
        // without rewriting, so a repeated load skips the disk write.
        String fileName = PathUtil.getSavePath(activity.imageMessage.getUrl(), 19);   //设置图片保存路径
        File file =new File(fileName);
        if (bitmap!=null) {

            try {
                if (!file.exists()) {
                FileOutputStream fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                // Quality 100 keeps the most detail JPEG allows, but JPEG stores no alpha, so any
                // transparency in the bitmap is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                        bos);  //这行代码是压缩方法。 compress(format, quality, stream)  format是图片的类型，quality是输出的质量，stream是输出流
                bos.flush();
                bos.close();
                }

                // Path and load state 2 are set in three places, the in-memory message,
                // MessageActivity's store and CurrentUserHolder, so they stay in step.
                activity.imageMessage.setSavePath(fileName);
                activity.imageMessage.setMsgLoadState(2);
                MessageActivity.updateImageSavePath(activity.imageMessage.msgId, fileName);
                CurrentUserHolder.getInstance().updateSavePath(activity.imageMessage.msgId, fileName);
                CurrentUserHolder.getInstance().updateLoadState(activity.imageMessage.msgId, 2);
                //读取本地保存的图片用于展示
                Bitmap savedBitmap = BitmapCache.getInstance(activity).getBitmap(fileName);
                activity.showImage(savedBitmap, true);

            } catch (Exception e) {
                e.printStackTrace();
                activity.showImage(null, false);
            } finally {
                // Releases the file stream when an exception came before the close inside the try.
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            activity.showImage(null, false);
        }

    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        activity.showImage(null, false);
    }
}
