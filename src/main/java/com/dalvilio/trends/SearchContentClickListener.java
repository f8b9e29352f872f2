/*
 * Click listener for the content search button; it holds the SearchContentActivity it was built
 * with, and its onClick body is empty.
 */
package com.dalvilio.trends;

import android.view.View;

/**
 * 搜索按钮点击
 * 
 *
 */
class SearchContentClickListener implements View.OnClickListener {

	final SearchContentActivity activity;

	SearchContentClickListener(SearchContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}

}
