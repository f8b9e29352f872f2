/*
 * Acts on the two-item dialog shown for a comment written by the current user; the dialog passes
 * the index of the tapped item as which.
 */
package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;

class CommentCopyDeleteListener implements android.content.DialogInterface.OnClickListener {
    final CommentItemClickListener owner;
    private final MoodBean mood;
    private final int position;

    CommentCopyDeleteListener(CommentItemClickListener listener, MoodBean mood, int position) {
        owner = listener;
        this.mood = mood;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Index 0 copies the text of the comment at the saved position to the clipboard.
            case 0:
                ((ClipboardManager) owner.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(mood.getComment()[position].getContent());
                break;
            // Index 1 asks the server to delete the comment by its id; the list row is removed
            // later, in CommentDeleteHandler, and only if the server accepts.
            case 1:
                TrendsApi.deleteMoodComment(mood.getComment()[position].getId(), new CommentDeleteHandler(this, position));
        }
    }
}
