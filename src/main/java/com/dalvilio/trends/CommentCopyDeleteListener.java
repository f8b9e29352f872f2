package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.DialogInterface;

import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;

class CommentCopyDeleteListener implements android.content.DialogInterface.OnClickListener {
    final CommentItemClickListener owner;
    private final MoodBean mood;
    private final int position;

    CommentCopyDeleteListener(CommentItemClickListener commentitemclicklistener, MoodBean moodbean, int i) {
        owner = commentitemclicklistener;
        mood = moodbean;
        position = i;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
            case 0:
                ((ClipboardManager) owner.activity.getSystemService("clipboard")).setText(mood.getComment()[position].getContent());
                break;
            case 1:
                TrendsApi.deleteMoodComment(mood.getComment()[position].getId(), new CommentDeleteHandler(this, position));
        }
    }
}
