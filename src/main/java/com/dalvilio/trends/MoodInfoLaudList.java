package com.dalvilio.trends;

import android.os.Bundle;
import android.widget.ListView;

import com.dalvilio.trends.adapter.LaudUsersAdapter;
import com.dalvilio.trends.bean.MoodBean;
import com.linknock.im.R;

/**
 * 赞过的人: the users who liked a mood.
 */
public class MoodInfoLaudList extends BaseTitleActivity {

	MoodBean moodBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_info_laud_list);
		initTitleBar();
		titleText.setText("赞过的人");
		moodBean = (MoodBean) getIntent().getSerializableExtra("moodBean");
		ListView listView = (ListView) findViewById(R.id.laud_list);
		// Likers come straight from the mood in the intent; nothing is fetched, so the list is
		// only as current as that copy.
		listView.setAdapter(new LaudUsersAdapter(moodBean.getLaudusers(), this));
		listView.setOnItemClickListener(new LaudUserItemClickListener(this));
	}
}
