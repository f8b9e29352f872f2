/*
 * Full-screen pager for the images of one mood. The mood arrives as a serialized extra, and its
 * image ids drive a PhotoPagerAdapter. loadPhoto binds a single page by loading the prefixed URL
 * into its PhotoView. The "n / total" counter is set once at start and then updated in
 * onPageSelected.
 */
package com.dalvilio.trends;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvilio.im.imlib.IMApplication;
import com.dalvilio.trends.bean.MoodBean;
import com.linknock.im.R;

import java.util.HashSet;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerActvity extends BaseTitleActivity implements ViewPager.OnPageChangeListener{
	/**
	 * Image ids are appended directly to this prefix, so each id must carry its own leading path
	 * separator.
	 */
	static final String UPLOAD_URL = "http://www.chathub.example/AppService/upload";

	ViewPager photoPager;
	ProgressBar progressBar;
	HashSet<ViewGroup> pageViews = new HashSet<ViewGroup>();
	private TextView sumText;
	private TextView indexText;
	private TextView zanNumText;
	private TextView commentNumText;
	private TextView zanText;
	String[] imageUrls;
	boolean initialized = false;
	private MoodBean mood;
	private PhotoPagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_pager);
		initTitleBar();
	}
	
	/**
	 * Overridden so that all view lookups and the pager setup run from the single initTitleBar
	 * call in onCreate.
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		titleText.setText("查看图片");
		rightText.setText("保存");
		rightButton.setVisibility(View.GONE);
		rightText.setOnClickListener(new SaveImageClickListener(this));

		zanNumText = (TextView) findViewById(R.id.zan_num);
		commentNumText = (TextView) findViewById(R.id.comment_num);
		zanText = (TextView) findViewById(R.id.zan_txt);
		
		photoPager = (ViewPager) findViewById(R.id.photo_pager);
		sumText = (TextView) findViewById(R.id.sum_textV);
		indexText = (TextView) findViewById(R.id.index_textV);
		progressBar = (ProgressBar) findViewById(R.id.pic_progressBar);
		initPager();
	}

	private void initPager() {

		// Requires a MoodBean under "mood"; its image array sets both the page count and the
		// adapter data.
		mood = (MoodBean) getIntent().getSerializableExtra("mood");
		imageUrls = mood.getImg();

		sumText.setText("" + imageUrls.length);
		int picpostion = getIntent().getIntExtra("picpostion", 0);
		// The start index is zero-based and is shown one-based, so picpostion 2 displays "3".
		indexText.setText(picpostion + 1 + "");
		adapter = new PhotoPagerAdapter(this, imageUrls);
		photoPager.setAdapter(adapter);
		photoPager.setOnPageChangeListener(this);
		photoPager.setCurrentItem(picpostion);
	}

	/**
	 * Binds one page: it attaches the tap listener and then starts an asynchronous load of
	 * UPLOAD_URL plus imageIds[position], with PhotoLoadingListener reporting progress back to
	 * this activity.
	 */
	void loadPhoto(View vContent, String[] imageIds, int position) {
		PhotoView photoView = (PhotoView) vContent.findViewById(R.id.photoView1);
		// 图片点击
		photoView.setOnPhotoTapListener(new PhotoViewTapListener(this, photoView));

		String image = UPLOAD_URL + imageIds[position];
		IMApplication.imageLoader.displayImage(image, photoView, new PhotoLoadingListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the counter one-based, the same as at start-up.
		indexText.setText(position + 1 + "");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

}
