/*
 * Turns a choice in the photo dialog into a started activity whose result comes back to the held
 * activity's onActivityResult, where the request code tells the two apart; any index other than 0
 * or 1 does nothing.
 */
package com.dalvilio.trends.image;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.dalvilio.trends.storage.FriendStorage;

import java.io.File;

/** The photo chooser's items: 0 picks from the gallery (request 0), 1 takes a picture into BitmapUtils.imageUri (request 1). */
class PhotoChooserListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    PhotoChooserListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), 0);
        } else if (which == 1) {
            // The folders are made first so the camera app has an existing imageDir to write into.
            FriendStorage.ensureDirs();
            // The millisecond timestamp gives each shot its own file name, and the static field
            // keeps the URI after this listener is gone, for when request 1 returns.
            BitmapUtils.imageUri = Uri.fromFile(new File(FriendStorage.imageDir,
                    "camera_" + System.currentTimeMillis() + ".jpg"));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, BitmapUtils.imageUri);
            activity.startActivityForResult(intent, 1);
        }
    }
}
