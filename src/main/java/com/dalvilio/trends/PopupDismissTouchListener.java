/*
 * Dismisses the adapter's popup on any touch while it is showing and returns true to consume that
 * touch; otherwise it returns false so the touched view handles the touch normally.
 */
package com.dalvilio.trends;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {

    final MoodAdapter adapter;

    PopupDismissTouchListener(MoodAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean processByMe = false;
        if (adapter.popupWindow.isShowing()) {
            adapter.popupWindow.dismiss();
            processByMe = true;
        }
        return processByMe;
    }
}
