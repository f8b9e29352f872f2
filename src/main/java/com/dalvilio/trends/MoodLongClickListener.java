/*
 * On a long press of a mood, shows a one-item dialog whose only entry copies the mood's text,
 * handled by CopyContentClickListener.
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.dalvilio.trends.bean.MoodBean;

class MoodLongClickListener implements View.OnLongClickListener {

	final MoodInfoActivity owner;

	private final MoodBean mood;

	MoodLongClickListener(MoodInfoActivity activity, MoodBean mood) {
		owner = activity;
		this.mood = mood;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(owner.context, android.R.style.Theme_Material_Light_Dialog));
		builder.setTitle("动态内容操作");
		// The single entry has index 0, which is the only index the copy listener acts on.
		builder.setItems(new String[] { "复制" }, new CopyContentClickListener(this, mood));
		builder.show();
		// Returning false leaves the long press unconsumed, so the view's other handling can still
		// run.
		return false;
	}
}
