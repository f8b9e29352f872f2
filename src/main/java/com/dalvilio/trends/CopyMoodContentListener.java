/*
 * Handles the choice picked in the long-press dialog of a mood row. Choice 0 copies that mood's
 * text to the system clipboard, and every other choice does nothing.
 */
package com.dalvilio.trends;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

class CopyMoodContentListener implements DialogInterface.OnClickListener {

    final LongPressCopyListener controller;
    private final int position;

    CopyMoodContentListener(LongPressCopyListener controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The position was fixed at construction and indexes the adapter's moods list as
                // it is when the choice is made.
                ClipboardManager cm =
                        (ClipboardManager) controller.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(controller.adapter.moods.get(position).getContent());
                break;
        }
    }
}
