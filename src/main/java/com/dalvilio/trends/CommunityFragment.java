package com.dalvilio.trends;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.log.Logger;
import com.dalvilio.im.ui.report.ActionOwner;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.ui.custmeview.LoadMoreListener;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * 社区动态: the community feed (moods and topic cards), pull to refresh, load more, the new-activity banner.
 */
public class CommunityFragment extends BaseMoodListFragment implements OnMoodItemActionListener,
		SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

	static Logger logger = Logger.getLogger(CommunityFragment.class);

	private BroadcastReceiver refreshReceiver = new MoodRefreshReceiver(this);
	private ActionOwner actionOwner = new ActionOwner();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("com.dalvilio.trends.action.REFRESH_MY_MOOD");
		filter.addAction("com.dalvilio.im.action.new_trends_clear_notify");
		// Registered in onCreate and unregistered in onDestroy; these two calls have to stay in
		// the same pair of lifecycle methods.
		activity.registerReceiver(refreshReceiver, filter);
		// CommunityImActionListener receives onRefresh() once the IM service is bound.
		actionOwner.connect(activity, Arrays.asList("com.dalvilio.im.action.interact_notify"),
				new CommunityImActionListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The adapter works over the moods list itself, so changes made in place only need
		// notifyDataSetChanged().
		moodAdapter = new MoodAdapter(moods, activity);
		moodAdapter.setListener(this);
		listView.setAdapter(moodAdapter);
		listView.setOnItemClickListener(new CommunityMoodItemClickListener(this));
		refreshLayout.setOnRefreshListener(this);
		listView.setLoadMoreListener(this);
		newTrendsLayout.setOnClickListener(new NewTrendsClickListener(this));
		view.findViewById(R.id.feed_publish).setOnClickListener(new FeedPublishClickListener(this));
		// Every new view starts with a fresh load from offset 0.
		refreshMoods();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(refreshReceiver);
		actionOwner.disconnect(activity);
	}

	void refreshMoods() {
		// Loads the first 10 moods; true marks the load as a refresh rather than a load-more.
		TrendsApi.getCircleMoods(CurrentUserHolder.getInstance().getUserId(), 0, 10, -1,
				new MoodListResponseHandler(this, true));
		// 新的互动数(评论、赞、回复)由服务器给出, 以 interact_notify 广播给各界面
		TrendsApi.getUnreadMsgCount(CurrentUserHolder.getInstance().getUserId(), new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The "[]" default means receivers always get a JSON array string. Only success is
				// handled, so a failed count sends no broadcast.
				activity.sendBroadcast(new Intent("com.dalvilio.im.action.interact_notify")
						.putExtra("notify_content", response.optString("notifyContent", "[]")));
			}
		});
	}

	void openMood(MoodBean mood, int position) {
		Intent intent = new Intent(activity, MoodInfoActivity.class);
		intent.putExtra("moodBean", mood);
		intent.putExtra("position", position);
		// Request code 12 is matched in onActivityResult.
		startActivityForResult(intent, 12);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 brings back the changed mood together with the position sent in openMood.
		// Without that position, the -1 default makes set() throw.
		if (requestCode == 12 && resultCode == 1) {
			moods.set(data.getIntExtra("position", -1), (MoodBean) data.getSerializableExtra("moodBean"));
			moodAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// While a load is running, a pull is ignored, so requests never overlap.
		if (!loading) {
			refreshMoods();
		}
	}

	@Override
	public void loadMore() {
		if (!loading) {
			// moodCount is the offset, so the next 10 start right after the moods already loaded.
			TrendsApi.getCircleMoods(CurrentUserHolder.getInstance().getUserId(), moodCount, 10, -1,
					new MoodListResponseHandler(this, false));
		}
	}

	@Override
	public void onItemSelected(int position) {
		openMood(moods.get(position), position);
	}

	@Override
	public void onItemPicClick(int position, int picPosition) {
		Intent intent = new Intent(activity, PhotoPagerActvity.class);
		intent.putExtra("picpostion", picPosition);
		intent.putExtra("mood", moods.get(position));
		startActivity(intent);
	}

	@Override
	public void onItemLaud(int position) {
		String uid = CurrentUserHolder.getInstance().getUserId();
		// Checks both the local flag and the laud list, so the same user cannot like a mood twice.
		// The count goes up at once, and the server's answer is not read.
		if (!moods.get(position).isIslaud() && !moods.get(position).isLauded(uid)) {
			TrendsApi.likeMood(moods.get(position).getId(), uid, new JsonHttpResponseHandler());
			moods.get(position).setIslaud(true);
			moods.get(position).setLaudcount(moods.get(position).getLaudcount() + 1);
			moodAdapter.notifyDataSetChanged();
		}
	}
}
