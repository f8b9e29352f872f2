package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.DialogInterface;

// Step 7: import com.dalvilio.im.ui.report.ReportHelper;
import com.dalvilio.trends.bean.MoodBean;

class CommentReplyListener implements android.content.DialogInterface.OnClickListener {
    final CommentItemClickListener owner;
    private final int position;
    private final MoodBean mood;

    CommentReplyListener(CommentItemClickListener commentitemclicklistener, int i, MoodBean moodbean) {
        owner = commentitemclicklistener;
        position = i;
        mood = moodbean;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case 0:
                owner.activity.replyPosition = position;
                owner.activity.commentInput.setHint((new StringBuilder("\u56de\u590d")).append(mood.getComment()[position].getUser().getNickname()).toString());
                break;
            case 1:
                ((ClipboardManager) owner.activity.getSystemService("clipboard")).setText(mood.getComment()[position].getContent());
                break;
            case 2:
                // Step 7 (ReportHelper): ReportHelper.report(owner.activity, 3, mood.getComment()[position].getId());
                break;
        }
    }
}
