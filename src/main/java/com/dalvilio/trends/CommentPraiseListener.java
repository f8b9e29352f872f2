/*
 * Handles the four-item dialog offered on another user's comment that the current user has not
 * praised yet, mapping each item index to one action.
 */
package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.report.ReportHelper;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;

class CommentPraiseListener implements android.content.DialogInterface.OnClickListener {
    final CommentItemClickListener owner;
    private final MoodBean mood;
    private final int position;

    CommentPraiseListener(CommentItemClickListener listener, MoodBean mood, int position) {
        owner = listener;
        this.mood = mood;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Sends a praise for this comment; CommentPraiseHandler updates the local praise
                // list only after the server accepts.
                TrendsApi.likeComment(mood.getComment()[position].getId(), CurrentUserHolder.getInstance().getCurrentUser().getUserId(), new CommentPraiseHandler(this, mood, position));
                break;
            case 1:
                // Reply makes no request here: it stores the position in replyPosition and sets
                // the input hint to a fixed prefix plus the author's nickname.
                owner.activity.replyPosition = position;
                owner.activity.commentInput.setHint("\u56de\u590d" + mood.getComment()[position].getUser().getNickname());
                break;
            case 2:
                ((ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(mood.getComment()[position].getContent());
                break;
            case 3:
                // Report type 3 is sent with the comment id; the same type is used by the report
                // item in CommentReplyListener.
                ReportHelper.showReportDialog(owner.activity, 3, mood.getComment()[position].getId());
                break;
        }
    }
}
