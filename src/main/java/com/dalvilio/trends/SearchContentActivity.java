/*
 * Screen with a search box and a result list. The search icon triggers SearchContentClickListener,
 * and taps on results go to SearchContentItemClickListener; both receive this activity.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.linknock.im.R;

public class SearchContentActivity extends BaseTitleActivity {
	private EditText searchEdit;
	private ImageView searchButton;
	private ListView contentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_content);
		initTitleBar();
		
		searchEdit = (EditText) findViewById(R.id.search_message_text);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new SearchContentClickListener(this));
		contentList = (ListView) findViewById(R.id.contentList);
		// The emptyView stays visible while the list adapter is absent or has no items.
		contentList.setEmptyView(findViewById(R.id.emptyView));
		contentList.setOnItemClickListener(new SearchContentItemClickListener(this));

	}
}
