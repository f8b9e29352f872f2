/*
 * On a long press of a mood's text, shows a dialog with one copy item, handled by
 * CopyMoodContentListener for this row.
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class LongPressCopyListener implements View.OnLongClickListener {
	final MoodAdapter adapter;
	private final int position;

	LongPressCopyListener(MoodAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.context, android.R.style.Theme_Material_Light_Dialog));
		builder.setTitle("动态内容操作");
		String items[] = {"复制"};
		builder.setItems(items, new CopyMoodContentListener(this, position));
		builder.show();
		// Returning false leaves the long press unconsumed, so other long-click handling on the
		// view may still run.
		return false;
	}
}
