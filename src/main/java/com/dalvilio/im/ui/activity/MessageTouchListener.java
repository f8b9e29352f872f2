/*
 * On the first touch of a gesture, it hides the more and emoji panels and closes the message box's
 * soft keyboard.
 */
package com.dalvilio.im.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class MessageTouchListener implements View.OnTouchListener
{

    final MessageActivity activity;

    MessageTouchListener(MessageActivity activity)
    {
        this.activity = activity;
    }
    
    /**
	 * 按下时隐藏面板和软键盘
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			if (activity.morePanel.getVisibility() == View.VISIBLE)
			{
				activity.morePanel.setVisibility(View.GONE);
			}
			if (activity.emojiPanel.getVisibility() == View.VISIBLE)
			{
				activity.emojiPanel.setVisibility(View.GONE);
			}
			activity.inputManager.hideSoftInputFromWindow(activity.messageEdit.getWindowToken(), 0);
		}
		// Returning false leaves the touch unconsumed, so the view still handles its own scrolling
		// and clicks.
		return false;
	}
}
