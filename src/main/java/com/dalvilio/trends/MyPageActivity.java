package com.dalvilio.trends;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A user's page (extra "fid"): header, interests, the relation button, the more menu and the user's moods.
 */
public class MyPageActivity extends BaseTitleActivity {
	static final String TAG = "MyPageActivity";

	String userId;
	MyPageResponseHandler pageResponseHandler;
	MyPageOperationResponseHandler operationResponseHandler;
	int lastMenuItemId;
	/**
	 * Relation code from the server, mapped through relationIndexes.
	 */
	int relation;
	String avatar;

	// relation code (0 stranger, 1 self, 2 friend, 3 in my blacklist, 4 shielded by me, 5 in their blacklist)
	// -> index into relationTexts / relationListeners
	int[] relationIndexes = { 0, 1, 2, 3, 4, 0 };
	/**
	 * Indexed by the values in relationIndexes (0 to 4); must stay parallel with
	 * relationListeners.
	 */
	String[] relationTexts = { "加为好友", "发表动态", "发消息", "移出黑名单", "取消屏蔽" };
	View.OnClickListener[] relationListeners;
	TextView relationButton;

	ImageView avatarImage;
	ImageView sexImage;
	TextView nameText;
	TextView nickNameText;
	TextView numberText;
	TextView praiseCountText;
	TextView signText;
	TextView interestText;
	TextView moodCountText;
	View moodLayout;
	ListView collectListView;
	ImageView collectExpandIcon;

	private InteractNotifyReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_page);
		initTitleBar();
		// A missing "fid" extra leaves userId null.
		userId = getIntent().getStringExtra("fid");
		pageResponseHandler = new MyPageResponseHandler(this);
		operationResponseHandler = new MyPageOperationResponseHandler(this);
		// slot 1 (own page) opens PublishActivity, slot 2 (a friend's page) opens MessageActivity
		relationListeners = new View.OnClickListener[] { new AddFriendClickListener(this), new OwnPagePublishClickListener(this), new SendMessageClickListener(this),
				new RemoveFromBlacklistClickListener(this), new CancelShieldClickListener(this) };
		relationButton = (TextView) findViewById(R.id.page_relation);
		avatarImage = (ImageView) findViewById(R.id.page_avatar);
		sexImage = (ImageView) findViewById(R.id.page_sex);
		nameText = (TextView) findViewById(R.id.page_name);
		nickNameText = (TextView) findViewById(R.id.page_nickname);
		numberText = (TextView) findViewById(R.id.page_number);
		praiseCountText = (TextView) findViewById(R.id.page_praise_count);
		signText = (TextView) findViewById(R.id.page_sign);
		interestText = (TextView) findViewById(R.id.page_interest);
		moodLayout = findViewById(R.id.page_mood_layout);
		moodCountText = (TextView) findViewById(R.id.page_mood_count);
		collectExpandIcon = (ImageView) findViewById(R.id.page_mood_expand);
		collectListView = (ListView) findViewById(R.id.page_mood_list);
		avatarImage.setOnClickListener(new MyPageAvatarClickListener(this));
		notifyButton.setOnClickListener(new MyPageNewTrendsClickListener(this));
		// With a null userId, equals returns false, so no receiver is registered.
		if (CurrentUserHolder.getInstance().getUserId().equals(userId)) { // 新互动提示只在自己的主页
			receiver = new InteractNotifyReceiver(this);
			IntentFilter filter = new IntentFilter("com.dalvilio.im.action.interact_notify");
			filter.addAction("com.dalvilio.im.action.new_trends_clear_notify");
			registerReceiver(receiver, filter);
			// The initial unread count goes through the receiver as a made-up broadcast, so live
			// and initial notifications share one display path. A missing notifyContent becomes an
			// empty JSON array.
			TrendsApi.getUnreadMsgCount(userId, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					receiver.onReceive(MyPageActivity.this, new Intent("com.dalvilio.im.action.interact_notify")
							.putExtra("notify_content", response.optString("notifyContent", "[]")));
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the page on every resume, so changes made on other screens show up on return.
		TrendsApi.getMyPage(CurrentUserHolder.getInstance().getUserId(), userId, pageResponseHandler);
	}

	@Override
	protected void onDestroy() {
		// The receiver exists only on the user's own page, so only then is there anything to
		// unregister.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
