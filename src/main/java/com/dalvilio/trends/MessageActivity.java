/*
 * Shows mood notices for the current user from a local MessageDao cache. It asks the server for
 * new ones on open and whenever the title bar's refresh text is tapped. Replies go to
 * MessageNoticesHandler; new notices are staged in noticeCache, and updateNoticeList moves them
 * into the database and reloads the displayed list from it.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.adapter.MessageAdapter;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.database.dao.MessageDao;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 心情通知：@我的心情，本地缓存（MessageDao），刷新
 */
public class MessageActivity extends BaseTitleActivity {
	static final String TAG = "MessageActivity";

	boolean loading = false;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Staging list filled outside this class; updateNoticeList drains it.
	 */
	List<MoodBean> noticeCache = new ArrayList<MoodBean>();
	private List<MoodBean> notices = new ArrayList<MoodBean>();
	MessageAdapter noticeAdapter;
	private MessageDao messageDao;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_notices);
		initTitleBar();
		titleText.setText(R.string.mood_notices);
		rightText.setText(R.string.notices_refresh);
		rightText.setOnClickListener(new MessageRefreshClickListener(this));
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.list_swipe);
		messageDao = new MessageDao(this);
		// Cached rows are shown at once, before the network request below returns.
		notices.addAll((List<MoodBean>) messageDao.queryAll());
		noticeAdapter = new MessageAdapter(this, notices);
		((ListView) findViewById(R.id.notice_list)).setAdapter(noticeAdapter);
		refresh();
	}

	void refresh() {
		TrendsApi.noticeMood(CurrentUserHolder.getInstance().getUserId(), new MessageNoticesHandler(this));
	}

	@SuppressWarnings("unchecked")
	void updateNoticeList() {
		// Each staged notice is inserted, then the staging list is emptied so a later call does
		// not insert it again. notices is refilled in place because the adapter was given this
		// same list object.
		for (MoodBean mood : noticeCache) {
			messageDao.insert(mood);
		}
		noticeCache.clear();
		notices.clear();
		notices.addAll((List<MoodBean>) messageDao.queryAll());
	}
}
