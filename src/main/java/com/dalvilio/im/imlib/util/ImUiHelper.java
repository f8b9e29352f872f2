package com.dalvilio.im.imlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvilio.im.imlib.bean.DepartmentBean;
import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.bean.GroupBean;
import com.dalvilio.im.imlib.model.ContactBean;
import com.dalvilio.im.ui.activity.FragmentHostActivity;
import com.dalvilio.im.ui.activity.MessageActivity;
import com.dalvilio.im.ui.fragment.UserInfoFragment;
import com.dalvilio.trends.MyPageActivity;

/**
 * Opens the IM screens for a user or a session.
 */
public class ImUiHelper {

    /** The user's page: trends.MyPageActivity with "fid". */
    public static void openUserProfile(Activity activity, String userId) {
        // MyPageActivity takes the user id under "fid".
        activity.startActivity(new Intent(activity, MyPageActivity.class).putExtra("fid", userId));
    }

    /** The IM user-info screen (UserInfoFragment in its host). */
    public static void showUserInfo(Activity activity, String userId) {
        // FragmentHostActivity instantiates the class named by "fragment". UserInfoFragment reads
        // "user_id" from the same intent.
        activity.startActivity(new Intent(activity, FragmentHostActivity.class)
                .putExtra("fragment", UserInfoFragment.class.getName()).putExtra("user_id", userId));
    }

    /** The chat with a user (session type 0) or a group (1). */
    public static void openChat(Context context, String id, int sessionType) {
        context.startActivity(new Intent(context, MessageActivity.class).putExtra("session_id", id)
                .putExtra("session_type", sessionType));
    }

    public static void openChat(Context context, ContactBean contact) {
        openChat(context, contact.id, contact.sessionType);
    }

    public static void openChat(Context context, ImFriendBean friend) {
        // A friend is always a user, so the session type is 0.
        openChat(context, friend.id, 0);
    }

    /** The key in the nickname or its pinyin. */
    public static boolean matches(String key, ImFriendBean friend) {
        // Case-sensitive substring match, so an empty key matches every entry. Both nickName and
        // pinyin must be non-null.
        return friend.nickName.contains(key) || friend.pinyinElement.pinyin.contains(key);
    }

    public static boolean matches(String key, GroupBean group) {
        return group.name.contains(key);
    }

    public static boolean matches(String key, DepartmentBean department) {
        return department.name.contains(key);
    }
}
