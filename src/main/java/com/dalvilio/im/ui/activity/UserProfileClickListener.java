/*
 * Click listener that opens the profile page of the user captured at construction, using that
 * user's id.
 */
package com.dalvilio.im.ui.activity;

import android.view.View;

import com.dalvilio.im.entity.User;
import com.dalvilio.im.imlib.util.ImUiHelper;

class UserProfileClickListener implements View.OnClickListener
{
	final MessageActivity activity;
	private final User user;
	
	UserProfileClickListener(MessageActivity activity, User user)
	{
		this.activity = activity;
		this.user = user;
	}

	/**
	 * 打开用户资料页面
	 */
	@Override
	public void onClick(View v)
    {
		ImUiHelper.openUserProfile(activity, user.getUserId());
    }
}
