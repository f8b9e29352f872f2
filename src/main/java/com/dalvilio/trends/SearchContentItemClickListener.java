/*
 * Row click listener for the content search results. It holds its SearchContentActivity, but
 * onItemClick has no statements, so tapping a result changes nothing.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.AdapterView;

/**
 * @description 搜索结果列表的条目点击
 * 
 *
 */
class SearchContentItemClickListener implements AdapterView.OnItemClickListener{
	
	final SearchContentActivity activity;
	
	SearchContentItemClickListener(SearchContentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
