/*
 * Album of the current user's own moods, built on MoodListActivity's shared moods list, adapter,
 * loading flag and uid. Pull to refresh requests 10 moods from offset 0, scrolling to the end
 * requests the next 10 from the current count, and both are skipped while loading is set. A header
 * shows the cover image; returning from image picking decodes the chosen picture, shows it, saves
 * it locally under the circle's username and starts FetchMessageThread with its path. The adapter
 * reports picture taps and delete requests back through AlbumActionListener.
 */
package com.dalvilio.trends;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.adapter.AlbumActionListener;
import com.dalvilio.trends.adapter.AlbumAdapter;
import com.dalvilio.trends.bean.CircleBean;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.image.BitmapUtils;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.storage.FriendStorage;
import com.dalvilio.trends.ui.custmeview.BingListView;
import com.dalvilio.trends.ui.custmeview.LoadMoreListener;
import com.linknock.im.R;

/**
 * @description 我的相册：自己的心情按日显示，删除，更换封面
 */
public class MyAlbum extends MoodListActivity implements AlbumActionListener,
		SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
	static final String TAG = "MyAlbum";

	CircleBean circle;
	Bitmap background;
	ImageView backgroundView;
	ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_album);
		initTitleBar();
		// uid must be set before the requests below, which all use it.
		uid = CurrentUserHolder.getInstance().getUserId();
		titleText.setText(R.string.album_title);
		rightText.setText(R.string.publish);
		rightText.setOnClickListener(new PublishMoodClickListener(this));

		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.list_swipe);
		swipeRefresh.setOnRefreshListener(this);
		BingListView listView = (BingListView) findViewById(R.id.m_listview);
		listView.setLoadMoreListener(this);
		View header = getLayoutInflater().inflate(R.layout.album_header, listView, false);
		backgroundView = (ImageView) header.findViewById(R.id.album_cover);
		avatarView = (ImageView) header.findViewById(R.id.album_avatar);
		backgroundView.setOnClickListener(new AlbumClickListener(this));
		listView.addHeaderView(header);
		listAdapter = new AlbumAdapter(moods, this);
		listAdapter.setActionListener(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AlbumItemClickListener(this));

		// Circle info is requested on its own; circle later names the saved cover file.
		TrendsApi.getMyCircles(uid, new CircleInfoResponseHandler(this));
		onRefresh();
	}

	@Override
	public void onRefresh() {
		if (!loading) {
			// Offset 0 with the handler flag true; loadMore passes false instead.
			TrendsApi.getUserMoods(uid, 0, 10, new NewMsgResponseHandler(this, true));
		}
	}

	@Override
	public void loadMore() {
		if (!loading) {
			// The offset is the number already loaded; with 25 moods it requests offset 25, count
			// 10.
			TrendsApi.getUserMoods(uid, moods.size(), 10, new NewMsgResponseHandler(this, false));
		}
	}

	@Override
	public void onPicItemClick(int moodIndex, int picIndex) {
		// The picture index travels under the key "picpostion", which must match the key its
		// reader uses.
		startActivity(new Intent(this, PhotoPagerActvity.class).putExtra("mood", moods.get(moodIndex))
				.putExtra("picpostion", picIndex));
	}

	void showMoodDetail(MoodBean mood) {
		startActivity(new Intent(this, MoodInfoActivity.class).putExtra("moodBean", mood));
	}

	@Override
	public void onDeleteClick(int moodIndex) {
		// Deletion happens only on the positive button, whose listener receives the index to
		// delete.
		new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog))
				.setMessage(R.string.album_delete_notice)
				.setPositiveButton(R.string.album_delete_confirm, new DeleteMoodClickListener(this, moodIndex))
				.setNegativeButton(R.string.album_delete_cancel, new DismissDialogClickListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request 0 or 1 is handled. Request 0 takes the image from the
		// returned intent's data URI, and request 1 from BitmapUtils.imageUri.
		if (resultCode != RESULT_OK || (requestCode != 0 && requestCode != 1)) {
			return;
		}
		String path = BitmapUtils.getRealPathFromUri(requestCode == 0 ? data.getData() : BitmapUtils.imageUri, this);
		background = BitmapUtils.decodeSampledBitmap(path);
		backgroundView.setImageBitmap(background);
		// Directories are ensured before the bitmap is saved under the circle's username.
		FriendStorage.ensureDirs();
		BitmapUtils.saveBackground(background, circle.getUsername());
		// The follow-up work runs on a separate thread, given the uid and the file path.
		new FetchMessageThread(this, uid, path).start();
	}
}
