/*
 * Caches the nickname and content text views of one comment row, created and filled by
 * CommentAdapter.getView.
 */
package com.dalvilio.trends;

import android.widget.TextView;

public class CommentViewHolder {
	public TextView nicknameText;
	public TextView contentText;

	final CommentAdapter adapter;

	public CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
	
}
