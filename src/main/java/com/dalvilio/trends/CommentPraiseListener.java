package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.DialogInterface;

import com.dalvilio.im.data.user.CurrentUserHolder;
// Step 7: import com.dalvilio.im.ui.report.ReportHelper;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;

class CommentPraiseListener implements android.content.DialogInterface.OnClickListener {
    final CommentItemClickListener owner;
    private final MoodBean mood;
    private final int position;

    CommentPraiseListener(CommentItemClickListener commentitemclicklistener, MoodBean moodbean, int i) {
        owner = commentitemclicklistener;
        mood = moodbean;
        position = i;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case 0:
                TrendsApi.likeComment(mood.getComment()[position].getId(), CurrentUserHolder.getInstance().getCurrentUser().getUserId(), new CommentPraiseHandler(this, mood, position));
                break;
            case 1:
                owner.activity.replyPosition = position;
                owner.activity.commentInput.setHint((new StringBuilder("\u56de\u590d")).append(mood.getComment()[position].getUser().getNickname()).toString());
                break;
            case 2:
                ((ClipboardManager) owner.activity.getSystemService("clipboard")).setText(mood.getComment()[position].getContent());
                break;
            case 3:
                // Step 7 (ReportHelper): ReportHelper.report(owner.activity, 3, mood.getComment()[position].getId());
                break;
        }
    }
}
