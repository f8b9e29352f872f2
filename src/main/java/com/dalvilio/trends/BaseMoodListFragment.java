/*
 * Shared base for fragments that show a list of moods: it inflates a common list layout, holds the
 * mood list that one of two adapters displays, and fills that list from server JSON.
 * MoodListResponseHandler calls replaceMoods on a refresh and appendMoods for a further page. Both
 * record the response text in lastJson so that an identical refresh can be skipped. A
 * DeleteMoodReceiver, registered in onCreate and unregistered in onDestroy, removes a mood by id
 * when a "del.mood.action" broadcast arrives.
 */
package com.dalvilio.trends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilio.im.ui.base.BaseFragment;
import android.widget.BaseAdapter;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.notice.MoodListMerger;
import com.dalvilio.trends.ui.custmeview.BingListView;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMoodListFragment extends BaseFragment {

	static final String TAG = CommunityFragment.class.getSimpleName();

	protected Activity activity;
	
	protected View rootView;
	protected SwipeRefreshLayout refreshLayout;
	protected BingListView listView;
	protected RelativeLayout newTrendsLayout;
	protected TextView newTrendsTextView;

	/**
	 * Each list change notifies moodAdapter when it is non-null and falls back to altAdapter
	 * otherwise.
	 */
	protected MoodAdapter moodAdapter;
	protected BaseAdapter altAdapter; // an AlbumAdapter
	protected List<MoodBean> moods = new ArrayList<MoodBean>();

	/**
	 * Set true by MoodListResponseHandler in onStart and false in onFinish, marking a request in
	 * flight.
	 */
	protected boolean loading = false;
	/**
	 * Set only after appendMoods and replaceMoods, so removeMood leaves it unchanged and it can
	 * exceed moods.size() after a deletion.
	 */
	protected int moodCount = 0; // 小心这个字段 容易与moods.size混淆

	/**
	 * Text of the last response applied by appendMoods or replaceMoods; MoodListResponseHandler
	 * drops a refresh whose text equals this.
	 */
	String lastJson = "";

	/**
	 * One shared instance that MoodMessageCallback passes to TrendsApi.updateCircle; it only logs
	 * the reply.
	 */
	protected MoodLogResponseHandler responseHandler = new MoodLogResponseHandler(
			this);

	/**
	 * A message with what 0 posted here sends a circle update for the mood id carried in msg.obj.
	 */
	private Handler handler = new Handler(new MoodMessageCallback(this));

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Registration goes through activity, so activity must be assigned first; onDestroy
		// unregisters the same receiver.
		registerDeleteReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_base_list, containerView);
		findViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(deleteReceiver);
	}

	private void registerDeleteReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("del.mood.action");
		activity.registerReceiver(deleteReceiver, filter);
	}

	/**
	 * As an instance field initializer this runs at construction, before onCreate, so the receiver
	 * already exists when registerDeleteReceiver uses it.
	 */
	private BroadcastReceiver deleteReceiver = new DeleteMoodReceiver(this);
	
	/**
	 * Removes only the first mood whose id equals moodId, then refreshes whichever adapter is in
	 * use; an empty list returns at once.
	 */
	void removeMood(final String moodId) {
		if (moods == null || moods.size() == 0) {
			return;
		}
		int len = moods.size();
		for (int i = 0; i < len; i++) {
			if (moodId.equals(moods.get(i).getId())) {
				moods.remove(i);
				if (moodAdapter != null) {
					moodAdapter.notifyDataSetChanged();
				} else {
					if (altAdapter != null) {
						altAdapter.notifyDataSetChanged();
					}
				}
				// Breaking right after the removal stops the loop from indexing past the shortened
				// list with the old len.
				break;
			}
		}
	}

	/**
	 * Adds parsed moods to the end of the list for a further page. An empty moods array or a
	 * rejected result shows the end-of-list toast. On a JSONException the list may already be
	 * partly extended, while moodCount and lastJson stay unchanged.
	 */
	void appendMoods(JSONObject response) {
		if (JsonParser.isResultOk(response)) {
			try {
				JSONArray moodsArray = response.getJSONArray("moods");
				int len = moodsArray.length();
				if (len == 0) {
					Toast.makeText(activity, R.string.is_end_notice,
							Toast.LENGTH_SHORT).show();
				}
				for (int i = 0; i < len; i++) {
					JSONObject o = moodsArray.getJSONObject(i);
					MoodBean m = JsonParser.parseMood(o);
					moods.add(m);
				}
				moodCount = moods.size();

				onMoodsUpdated();

				if (moodAdapter != null) {
					moodAdapter.notifyDataSetChanged();
				} else {
					altAdapter.notifyDataSetChanged();
				}
				lastJson = response.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, R.string.is_end_notice, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * All moods are parsed into a temporary list first, so a JSONException during parsing leaves
	 * the current list untouched. Only then is the list cleared and refilled through
	 * MoodListMerger. A rejected result changes nothing.
	 */
	void replaceMoods(JSONObject response) {
		boolean resultOK = JsonParser.isResultOk(response);
		try {
			if (resultOK) {
				JSONArray moodsArray = response.getJSONArray("moods");
				int len = moodsArray.length();
				List<MoodBean> tmpArray = new ArrayList<MoodBean>();
				for (int i = 0; i < len; i++) {
					JSONObject o = moodsArray.getJSONObject(i);
					MoodBean m = JsonParser.parseMood(o);
					tmpArray.add(m);
				}
				moods.clear();
				MoodListMerger.mergeMoods(moods, tmpArray);

				// Unlike appendMoods, onMoodsUpdated runs here before moodCount is refreshed, so a
				// subclass reading moodCount sees the previous count.
				onMoodsUpdated();

				moodCount = moods.size();
				if (moodAdapter != null) {
					moodAdapter.notifyDataSetChanged();
				} else {
					altAdapter.notifyDataSetChanged();
				}
				lastJson = response.toString();
				LogHelper.logInfo(TAG, "parseNewJson first is: " + moodCount);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook called after the list changes and before the adapters are notified; it does nothing by
	 * default.
	 */
	protected void onMoodsUpdated() {

	}

	/**
	 * Called from onCreateView right after inflation, so overrides can rely on rootView being set.
	 */
	protected void findViews() {
		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.list_swipe);
		listView = (BingListView) rootView.findViewById(R.id.m_listview);
		newTrendsLayout = (RelativeLayout) rootView.findViewById(R.id.new_trends_notify);
		newTrendsTextView = (TextView) rootView
				.findViewById(R.id.new_trends_text);
	}
}
