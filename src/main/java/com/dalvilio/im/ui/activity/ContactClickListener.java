/*
 * Click listener that opens the profile page of one friend, using the id read from the bean
 * captured at construction each time the view is clicked.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import com.dalvilio.im.imlib.bean.ImFriendBean;
import com.dalvilio.im.imlib.util.ImUiHelper;

class ContactClickListener implements View.OnClickListener
{
	final MessageActivity activity;
	private final ImFriendBean member;
	
	ContactClickListener(MessageActivity activity, ImFriendBean member)
	{
		this.activity = activity;
		this.member = member;
	}

	/**
	 * 打开用户资料页面
	 */
	@Override
	public void onClick(View v)
    {
		ImUiHelper.openUserProfile(activity, member.id);
    }
}
