/*
 * Shows the current user's trend notifications in a list. onCreate sets up the title bar with a
 * "清空" text action and item-click handling. Each onResume requests the notifications for the
 * current user id and passes the response to NewTrendsLoadResponseHandler together with this
 * activity.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

import java.io.Serializable;

public class NewTrendsActivity extends BaseTitleActivity {
	
	/**
	 * Serializable row for one notification, so it can travel in a Bundle or Intent; the
	 * constructor takes the activity but does nothing with it.
	 */
	public static class NewTreandsBean implements Serializable
	{
		NewTreandsBean(NewTrendsActivity activity) {
		}

		private static final long serialVersionUID = 1L;

		public MoodBean cbean;
		public String uhead;
		public int type;
		public int time;
		public String ocontent;
		public String umarkName;
		public int status;
	}
	
	ListView listView;
	NewTreandsBean[] trends;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_trends);
		initTitleBar();
		listView = (ListView) findViewById(R.id.newTrendsList);
		titleText.setText("消息");
		rightButton.setVisibility(View.GONE);
		rightText.setText("清空");
		rightText.setOnClickListener(new NewTrendsClearClickListener(this));
		listView.setOnItemClickListener(new NewTrendsItemClickListener(this));
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The request runs on every resume, not only on create, so coming back from another screen
		// reloads the list.
		TrendsApi.getTrendsNotify(CurrentUserHolder.getInstance().getUserId(), new NewTrendsLoadResponseHandler(this));
	}
	
}
