/*
 * Lets the user pick neighbours to @-mention. It requests the current user's circles, fills
 * friends from the "friends" array of the reply, sorts them by pinyin and shows them with a letter
 * bar for jumping. Listeners built in onCreate call back into handleFriendList and
 * confirmSelection. Confirming returns the list as an ArrayList extra "atpeople" with RESULT_OK
 * and closes the screen.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.adapter.FriendAdapter;
import com.dalvilio.trends.bean.FriendBean;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.notice.FriendPinyinComparator;
import com.dalvilio.trends.ui.custmeview.LetterBar;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 选择要@的邻居：我邻居圈的所有人，按拼音排序，字母条跳转，确定后返回"atpeople"
 */
public class ContactsActivity extends BaseTitleActivity {
	/**
	 * Filled by handleFriendList; each successful response appends to it without clearing first.
	 */
	List<FriendBean> friends = new ArrayList<FriendBean>();
	List<FriendBean> filteredFriends;
	FriendAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		initTitleBar();
		titleText.setText(R.string.at_neighbours);
		rightText.setText(R.string.at_confirm);
		rightText.setOnClickListener(new ContactsRightClickListener(this));
		listView = (ListView) findViewById(R.id.contacts_list);
		listView.setOnItemClickListener(new ContactsItemClickListener(this));
		((LetterBar) findViewById(R.id.letter_bar)).setListener(new ContactsLetterSelectListener(this));
		TrendsApi.getMyCircles(CurrentUserHolder.getInstance().getUserId(), new ContactsResponseHandler(this));
	}

	/**
	 * Does nothing unless JsonParser reports an OK result. A JSONException partway through keeps
	 * the friends parsed so far, and those are still sorted and shown.
	 */
	void handleFriendList(JSONObject response) {
		if (JsonParser.isResultOk(response)) {
			try {
				JSONArray array = response.getJSONArray("friends");
				for (int i = 0; i < array.length(); i++) {
					friends.add(JsonParser.parseFriend(array.getJSONObject(i)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Collections.sort(friends, new FriendPinyinComparator());
			// A new adapter is built for each response instead of updating an existing one.
			adapter = new FriendAdapter(this, friends);
			listView.setAdapter(adapter);
		}
	}

	void confirmSelection() {
		Intent data = new Intent();
		// Wrapped in a new ArrayList because the extra needs a Serializable list type, which the
		// declared List type is not.
		data.putExtra("atpeople", new ArrayList<FriendBean>(friends));
		setResult(RESULT_OK, data);
		finish();
	}
}
