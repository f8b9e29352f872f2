/*
 * Decides which action dialog to show when a comment row of the mood info list is tapped. The
 * comment author's uid is compared with the current user's id. The user's own comment gets a
 * two-item dialog handled by CommentCopyDeleteListener. Anyone else's comment gets a four-item
 * dialog with CommentPraiseListener, or a three-item one with CommentReplyListener once the
 * current user already appears in its praise list. The row position is passed on, so the later
 * listeners and handlers index the same element of mood.getComment().
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.bean.MoodBean;

class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MoodInfoActivity activity;
    private final MoodBean mood;

    CommentItemClickListener(MoodInfoActivity activity, MoodBean mood) {
        this.activity = activity;
        this.mood = mood;
    }

    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        final String items[];
        AlertDialog.Builder builder;
        boolean canPraise;
        // The tapped position is used directly as the index into the comment array, so the adapter
        // rows must match that array one to one.
        if (mood.getComment()[position].getUser().getUid().equals(CurrentUserHolder.getInstance().getCurrentUser().getUserId())) {
            items = (new String[]{"\u590d\u5236", "\u5220\u9664"});
            builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
            builder.setTitle("\u8bc4\u8bba\u64cd\u4f5c");
            builder.setItems(items,
                    new CommentCopyDeleteListener(this, mood, position));
            builder.show();
        } else {
            // The praise option is offered only if the current user has not praised this comment yet
            canPraise = true;
            String praiseUsers = mood.getComment()[position].getPraiseUsers();
            if (praiseUsers != null) {
                // praiseUsers holds ids joined by ';'. For example, "12;34" splits to ["12",
                // "34"], and if the current user's id is "34" the praise item is left out of the
                // dialog.
                String praiseUserIds[] = praiseUsers.split(";");
                int j = praiseUserIds.length;
                int k = 0;
                for (; k < j; k++) {
                    String praiseUserId = praiseUserIds[k];
                    if (praiseUserId.equals(CurrentUserHolder.getInstance().getCurrentUser().getUserId())) {
                        canPraise = false;
                    }
                }

            }
            if (canPraise) {
                items = (new String[]{"\u8d5e", "\u56de\u590d", "\u590d\u5236", "\u4e3e\u62a5"});
                builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
                builder.setTitle("\u8bc4\u8bba\u64cd\u4f5c");
                builder.setItems(items,
                        new CommentPraiseListener(this, mood, position));
                builder.show();
            } else {
                // These three items are the last three of the four-item list, so
                // CommentReplyListener's indices are one lower than CommentPraiseListener's for
                // the same actions.
                items = (new String[]{"\u56de\u590d", "\u590d\u5236", "\u4e3e\u62a5"});
                builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
                builder.setTitle("\u8bc4\u8bba\u64cd\u4f5c");
                builder.setItems(items,
                        new CommentReplyListener(this, position, mood));
                builder.show();
            }
        }
    }
}
