package com.dalvilio.im.imlib.util;

import android.app.Activity;

/**
 * Opens the IM screens for a user or a session.
 */
public class ImUiHelper {

    /** The user's profile screen (trends.MyPageActivity with "fid") is joined with its step; until then nothing opens. */
    public static void openUserProfile(Activity activity, String userId) {
    }
}
