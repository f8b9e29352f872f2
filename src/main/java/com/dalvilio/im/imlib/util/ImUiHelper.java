package com.dalvilio.im.imlib.util;

import android.app.Activity;
import android.content.Intent;

import com.dalvilio.trends.MyPageActivity;

/**
 * Opens the IM screens for a user or a session.
 */
public class ImUiHelper {

    /** The user's page: trends.MyPageActivity with "fid". */
    public static void openUserProfile(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, MyPageActivity.class).putExtra("fid", userId));
    }
}
