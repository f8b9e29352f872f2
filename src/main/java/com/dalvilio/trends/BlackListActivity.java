package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.bean.LaundUsersBean;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

/**
 * The users in my blacklist; a row opens the user's page.
 */
public class BlackListActivity extends BaseTitleActivity {
	LaundUsersBean[] users;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);
		initTitleBar();
		titleText.setText("黑名单");
		listView = (ListView) findViewById(R.id.user_list);
		listView.setOnItemClickListener(new BlackListItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the handler keeps the old rows when the list comes back empty
		users = new LaundUsersBean[0];
		// An adapter over the empty array clears the old rows on screen before the reload.
		listView.setAdapter(new BlackListAdapter(this));
		// Reloaded on every resume, so a user taken off the list on another screen disappears
		// here.
		TrendsApi.getBlacklist(CurrentUserHolder.getInstance().getUserId(), new BlackListLoadResponseHandler(this));
	}
}
