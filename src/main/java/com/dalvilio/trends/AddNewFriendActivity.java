/*
 * Sets up the add-friend search screen; the search button and row taps go to listener classes that
 * each receive this activity. onCreate leaves searchResults and resultAdapter null and sets no
 * adapter on the list.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvilio.trends.adapter.LaudUsersAdapter;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.linknock.im.R;

/**
 * Find a user by phone number or account number; a result opens the user's page.
 */
public class AddNewFriendActivity extends BaseTitleActivity {
	EditText searchInput;
	LaundUsersBean[] searchResults;
	LaudUsersAdapter resultAdapter;
	ListView resultListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_content);
		initTitleBar();
		titleText.setText("添加好友");
		searchInput = (EditText) findViewById(R.id.search_message_text);
		findViewById(R.id.search_btn).setOnClickListener(new SearchFriendClickListener(this));
		resultListView = (ListView) findViewById(R.id.contentList);
		resultListView.setOnItemClickListener(new FriendItemClickListener(this));
	}
}
