package com.dalvilio.trends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.dalvilio.trends.adapter.AlbumAdapter;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 心情列表：刷新、加载更多、删除（MyAlbum的父类）
 */
public abstract class MoodListActivity extends BaseTitleActivity {
	static final String TAG = "MoodListActivity";

	Activity context;
	String uid;
	String lastJson = "";
	boolean loading = false;
	SwipeRefreshLayout swipeRefresh;

	List<MoodBean> moods = new ArrayList<MoodBean>();
	BaseAdapter adapter;
	AlbumAdapter listAdapter;

	Handler handler = new Handler(new ResultMessageCallback(this));

	private BroadcastReceiver deleteReceiver = new MoodDeleteReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that is not registered throws.
		registerReceiver(deleteReceiver, new IntentFilter("del.mood.action"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(deleteReceiver);
	}

	/**
	 * Subclasses set adapter or listAdapter; adapter wins when it is non-null, otherwise
	 * listAdapter must be set.
	 */
	private void notifyAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	void delMood(String moodId) {
		// Removes only the first mood whose id matches.
		for (int i = 0; i < moods.size(); i++) {
			if (moods.get(i).getId().equals(moodId)) {
				moods.remove(i);
				notifyAdapter();
				break;
			}
		}
	}

	void parseRefreshMsg(JSONObject response) {
		if (JsonParser.isResultOk(response)) {
			try {
				JSONArray moodsArray = response.getJSONArray("moods");
				// A refresh replaces the list; lastJson is stored only after every mood has
				// parsed.
				moods.clear();
				for (int i = 0; i < moodsArray.length(); i++) {
					moods.add(JsonParser.parseMood(moodsArray.getJSONObject(i)));
				}
				notifyAdapter();
				lastJson = response.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error keeps the moods parsed before it and still redraws.
				notifyAdapter();
			}
		}
	}

	void parseLodingMsg(JSONObject response) {
		if (JsonParser.isResultOk(response)) {
			try {
				JSONArray moodsArray = response.getJSONArray("moods");
				// An empty page means the end; the same toast shows when the result is not OK.
				if (moodsArray.length() == 0) {
					Toast.makeText(context, R.string.is_end_notice, Toast.LENGTH_SHORT).show();
				}
				for (int i = 0; i < moodsArray.length(); i++) {
					moods.add(JsonParser.parseMood(moodsArray.getJSONObject(i)));
				}
				notifyAdapter();
			} catch (JSONException e) {
				e.printStackTrace();
				notifyAdapter();
			}
		} else {
			Toast.makeText(context, R.string.is_end_notice, Toast.LENGTH_SHORT).show();
		}
	}
}
