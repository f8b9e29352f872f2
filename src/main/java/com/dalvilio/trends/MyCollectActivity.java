/*
 * Lists the current user's collections. The list is fetched in onResume rather than onCreate, so
 * it reloads each time the screen returns to the foreground, for example after an item is deleted.
 * Taps and long presses go to listeners that receive this activity.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.bean.MyCollectBean;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

/**
 * My collections; a long press offers delete.
 */
public class MyCollectActivity extends BaseTitleActivity {
	static final String TAG = "MyCollectActivity";

	MyCollectBean[] collects;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);
		initTitleBar();
		titleText.setText("我的收藏");
		listView = (ListView) findViewById(R.id.user_list);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
		listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		TrendsApi.getMyCollect(CurrentUserHolder.getInstance().getUserId(), new CollectListResponseHandler(this));
	}
}
