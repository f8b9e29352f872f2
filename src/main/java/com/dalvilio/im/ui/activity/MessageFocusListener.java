/*
 * When the message box gains focus, it scrolls the chat to the last message and hides the more and
 * emoji panels; losing focus does nothing.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

class MessageFocusListener implements View.OnFocusChangeListener
{

    final MessageActivity activity;

    MessageFocusListener(MessageActivity activity)
    {
        this.activity = activity;
    }
    
    /**
	 * 获得焦点时隐藏面板
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			activity.scrollToLastMessage();
			if (activity.morePanel.getVisibility() == View.VISIBLE)
			{
				activity.morePanel.setVisibility(View.GONE);
			}
			if (activity.emojiPanel.getVisibility() == View.VISIBLE)
			{
				activity.emojiPanel.setVisibility(View.GONE);
			}
		}
	}
}
