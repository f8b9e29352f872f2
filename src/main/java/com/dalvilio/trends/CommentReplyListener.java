/*
 * Handles the three-item dialog for another user's comment that the current user has already
 * praised. Its indices 0 to 2 map to reply, copy and report, each one lower than in
 * CommentPraiseListener.
 */
package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvilio.im.ui.report.ReportHelper;
import com.dalvilio.trends.bean.MoodBean;

class CommentReplyListener implements android.content.DialogInterface.OnClickListener {
    final CommentItemClickListener owner;
    private final int position;
    private final MoodBean mood;

    CommentReplyListener(CommentItemClickListener listener, int position, MoodBean mood) {
        owner = listener;
        this.position = position;
        this.mood = mood;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // This only marks the comment being replied to and changes the input hint; no
                // request is made here.
                owner.activity.replyPosition = position;
                owner.activity.commentInput.setHint("\u56de\u590d" + mood.getComment()[position].getUser().getNickname());
                break;
            case 1:
                ((ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(mood.getComment()[position].getContent());
                break;
            case 2:
                // Uses the same report call and type as the report item in the praise dialog.
                ReportHelper.showReportDialog(owner.activity, 3, mood.getComment()[position].getId());
                break;
        }
    }
}
