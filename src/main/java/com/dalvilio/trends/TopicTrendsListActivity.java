/*
 * Lists the moods posted under one topic, identified by the parentDesc and parentId intent extras.
 * onCreate, pull-to-refresh and loadMore each request the topic's moods for the current user
 * through TrendsApi. Replies come to TopicTrendsResponseHandler, which feeds them back through
 * replaceMoods or appendMoods. Those methods update the moods list shared with MoodAdapter. Row
 * actions return here through OnMoodItemActionListener to open details, photos or record a like.
 * Details come back via onActivityResult, which writes the edited mood into the list.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.notice.MoodListMerger;
import com.dalvilio.trends.ui.custmeview.BingListView;
import com.dalvilio.trends.ui.custmeview.LoadMoreListener;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicTrendsListActivity extends BaseTitleActivity implements
		SwipeRefreshLayout.OnRefreshListener, OnMoodItemActionListener,
		LoadMoreListener {
	/**
	 * 话题列表
	 */
	private BingListView listView;
	/**
	 * 话题列表的适配器
	 */
	private MoodAdapter adapter;

	/**
	 * 漫游列表下拉刷新
	 */
	SwipeRefreshLayout swipeRefresh;

	/**
	 * 加载的列表数据状态
	 */
	protected boolean loading = false;

	/**
	 * 用于存储列表数据
	 */
	List<MoodBean> moods = new ArrayList<>();

	/**
	 * 列表数据数量
	 */
	protected int moodCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_trends_list);
		parentDesc = getIntent().getStringExtra("parentDesc");
		// -1 is the fallback when no parentId extra was passed.
		parentId = getIntent().getIntExtra("parentId", -1);
		initTitleBar();
		LogHelper.logInfo("TopicTrendsListActivity", "parentDesc=" + parentDesc + ", parentId=" + parentId);
		titleText.setText("[话题] " + parentDesc);
		// 漫游列表
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.list_swipe);
		listView = (BingListView) findViewById(R.id.m_listview);
		// The first load starts here; the adapter is only attached in onResume, which is why
		// replaceMoods checks for a null adapter.
		TrendsApi.getCircleMoods(CurrentUserHolder.getInstance().getUserId(), 0, Integer.MAX_VALUE, parentId, new TopicTrendsResponseHandler(this, true));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new adapter over the same list is built on every resume, and the action listener is
		// attached to it again.
		adapter = new MoodAdapter(moods, TopicTrendsListActivity.this);
		listView.setAdapter(adapter);
		swipeRefresh.setOnRefreshListener(this);
		// 设置监听器
		listView.setLoadMoreListener(this);
		listView.setOnItemClickListener(new TopicTrendsItemClickListener(this));
		adapter.setListener(this);
	}

	@Override
	public void onRefresh() {
		loadMore();
	}

	@Override
	public void loadMore() {
		// The loading flag is only read here, so each refresh or load-more call repeats the same
		// full request as onCreate.
		if (!loading) {
			TrendsApi.getCircleMoods(CurrentUserHolder.getInstance().getUserId(), 0, Integer.MAX_VALUE, parentId, new TopicTrendsResponseHandler(this, true));
		}
	}

	void openMoodInfo(MoodBean bean, int position) {
		Intent intent = new Intent();
		intent.putExtra("moodBean", bean);
		intent.putExtra("position", position);
		intent.setClass(TopicTrendsListActivity.this, MoodInfoActivity.class);
		// Request code 12 is matched in onActivityResult to apply the edited mood that
		// MoodInfoActivity returns.
		this.startActivityForResult(intent, 12);
	}

	@Override
	public void onItemSelected(int position) {
		openMoodInfo(moods.get(position), position);
	}

	@Override
	public void onItemPicClick(int position, int picPosition) {
		Intent intent = new Intent();
		intent.putExtra("picpostion", picPosition);
		intent.putExtra("mood", moods.get(position));
		intent.setClass(TopicTrendsListActivity.this, PhotoPagerActvity.class);
		startActivity(intent);
	}

	@Override
	public void onItemLaud(int position) {
		// Guards against liking twice: it skips if the local flag is set or the server list
		// already holds the current user.
		if (!moods.get(position).isIslaud() && !moods.get(position).isLauded(CurrentUserHolder.getInstance().getUserId())) {
			TrendsApi.likeMood(moods.get(position).getId(), CurrentUserHolder.getInstance().getUserId(), new com.loopj.android.http.JsonHttpResponseHandler());
			// The row is updated right away without waiting for the server reply. For example, a
			// count of 5 shows 6 and the liked icon at once.
			moods.get(position).setIslaud(true);
			moods.get(position).setLaudcount(moods.get(position).getLaudcount() + 1);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogHelper.logDebug("TopicTrendsListActivity", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the detail page carries a changed mood. Its "position" and
		// "moodBean" extras replace the matching list entry.
		if (requestCode == 12
				&& resultCode == 1) {
			LogHelper.logDebug("TopicTrendsListActivity",
					"onActivityResult requestCode == MOOD_INFO_ACTIVITY_REQUEST_CODE");
			int position = data.getIntExtra("position", -1);
			MoodBean mood = (MoodBean) data
					.getSerializableExtra("moodBean");
			moods.set(position, mood);
			// A new adapter is built and reattached instead of only notifying the old one, so
			// setListener must be repeated on it.
			adapter = new MoodAdapter(moods, TopicTrendsListActivity.this);
			adapter.setListener(this);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	// 更新列表
	// serverJson要更新的json
	void replaceMoods(JSONObject serverJson) {
		// A failed result leaves the current list and lastJson untouched. A JSON error part way
		// through is logged and also leaves the list as it was, because clearing happens only
		// after all entries are parsed.
		boolean ok = JsonParser.isResultOk(serverJson);
		try {
			if (ok) {
				JSONArray moodsArray = serverJson.getJSONArray("moods");
				int count = moodsArray.length();
				List<MoodBean> result = new ArrayList<>();
				for (int i = 0; i < count; i++) {
					MoodBean mood = JsonParser
							.parseMood(moodsArray.getJSONObject(i));
					result.add(mood);
				}
				// The list is emptied before merging so the shared list object held by the adapter
				// ends up with only the new page.
				moods.clear();
				MoodListMerger.mergeMoods(moods, result);
				moodCount = moods.size();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// Stores the raw text of the last accepted reply; it is written by both replace
				// and append.
				lastJson = serverJson.toString();
				LogHelper.logInfo("TopicTrendsListActivity", "parseNewJson first is: " + moodCount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts empty until the first successful reply.
	 */
	String lastJson = "";

	void appendMoods(JSONObject serverJson) {
		boolean ok = JsonParser.isResultOk(serverJson);
		if (ok) {
			try {
				JSONArray moodsArray = serverJson.getJSONArray("moods");
				int count = moodsArray.length();
				// An empty page shows the end-of-list notice, but the adapter is still notified.
				if (count == 0) {
					Toast.makeText(this, R.string.is_end_notice,
							Toast.LENGTH_SHORT).show();
				}
				for (int i = 0; i < count; i++) {
					MoodBean mood = JsonParser.parseMood(moodsArray
							.getJSONObject(i));
					moods.add(mood);
				}
				moodCount = moods.size();

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				lastJson = serverJson.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, R.string.is_end_notice, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Set from the intent in onCreate and reused by every later request and for the title.
	 */
	private String parentDesc;
	private int parentId;
}
