/*
 * Detail screen for one mood taken from the "moodBean" extra. It shows the author, time, text,
 * images, likes and comments at once from that object, then requests the full mood from the
 * server. updateViews rebuilds every view and listener from moodBean and also sets the activity
 * result to the list position and the current mood, so the caller gets back the copy last shown.
 * laud, sendComment and removeComment change moodBean or call the server, with MoodInfoHandler
 * taking the replies. parseMoodInfo replaces moodBean from a response.
 */
package com.dalvilio.trends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.dalvilio.im.widget.EmoGridView;
import com.dalvilio.trends.adapter.CommentAdapter;
import com.dalvilio.trends.adapter.PicAdapter;
import com.dalvilio.trends.bean.CommentBean;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.net.JsonParser;
import com.dalvilio.trends.net.TrendsApi;
import com.dalvilio.trends.time.RelativeTimeFormatter;
import com.dalvilio.trends.ui.custmeview.CustomImageView;
import com.dalvilio.trends.ui.custmeview.NineGridImage;
import com.dalvilio.trends.ui.custmeview.NineGridlayout;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情: the mood, its likes and comments; like, comment and reply, the comment and more menus.
 */
public class MoodInfoActivity extends BaseTitleActivity {

	static String TAG = "MoodInfoActivity";

	Context context;
	MoodBean moodBean;
	CommentAdapter commentAdapter;
	ListView commentListView;
	EditText commentInput;
	View commentLayout;
	ImageView emojiButton;
	EmoGridView emojiPanel;
	View moreButton;
	/**
	 * Index into moodBean's comment array of the comment being replied to, or -1 for a plain
	 * comment; sendComment reads it and resets it.
	 */
	int replyPosition = -1;

	/**
	 * List position from the caller, -1 if absent; it is only echoed back in the result.
	 */
	private int position;
	private CustomImageView avatarView;
	private TextView nameText;
	private TextView timeText;
	private TextView contentText;
	private NineGridlayout picGrid;
	private CustomImageView picView;
	private ImageView laudIcon;
	private TextView laudCountText;
	private GridView laudGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_info);
		context = this;
		moodBean = (MoodBean) getIntent().getSerializableExtra("moodBean");
		position = getIntent().getIntExtra("position", -1);
		initTitleBar();
		titleText.setText("详情");
		rightButton.setVisibility(View.VISIBLE);
		// moreButton aliases the title bar's right button, which is made visible for this screen.
		moreButton = rightButton;
		leftButton.setOnClickListener(new FinishActivityClickListener(this));

		avatarView = (CustomImageView) findViewById(R.id.userhead);
		nameText = (TextView) findViewById(R.id.username);
		timeText = (TextView) findViewById(R.id.time);
		contentText = (TextView) findViewById(R.id.content);
		picGrid = (NineGridlayout) findViewById(R.id.picGridView1);
		picView = (CustomImageView) findViewById(R.id.picGridOneImage);
		laudIcon = (ImageView) findViewById(R.id.laud_img);
		laudCountText = (TextView) findViewById(R.id.laud_count);
		laudGrid = (GridView) findViewById(R.id.laud_grid);
		commentListView = (ListView) findViewById(R.id.comment_list);
		commentLayout = findViewById(R.id.comment_layout);
		commentInput = (EditText) findViewById(R.id.comment_input);
		emojiButton = (ImageView) findViewById(R.id.emoji_btn);
		emojiPanel = (EmoGridView) findViewById(R.id.emo_gridview);

		MoodInfoClickListener clickListener = new MoodInfoClickListener(this);
		findViewById(R.id.comment).setOnClickListener(clickListener);
		findViewById(R.id.laun).setOnClickListener(clickListener);
		findViewById(R.id.send_message_btn).setOnClickListener(clickListener);
		laudIcon.setOnClickListener(new MoodInfoLaudClickListener(this));
		emojiButton.setOnClickListener(new ToggleEmojiPanelListener(this));
		commentInput.setOnClickListener(new HideEmojiPanelListener(this));
		emojiPanel.setOnEmoGridViewItemClick(new EmojiSelectListener(this));
		emojiPanel.loadEmojis();
		findViewById(R.id.mood_holder).setOnTouchListener(new NoOpTouchListener(this));

		// Draws from the intent's copy right away; the server response arrives later.
		updateViews();
		TrendsApi.getMoodInfo(moodBean.getId(), new MoodInfoHandler(this));
	}

	/**
	 * On a JSONException moodBean keeps its previous value. This only replaces the field; the
	 * views change only when updateViews runs afterwards.
	 */
	void parseMoodInfo(JSONObject json) {
		try {
			moodBean = JsonParser.parseMood(json.getJSONObject("mood"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void updateViews() {
		// The avatar path is appended to the upload base plus "/avatar", while the mood images
		// below use the base alone.
		avatarView.setImageUrl(PhotoPagerActvity.UPLOAD_URL + "/avatar" + moodBean.getUser().getHeadimage());
		avatarView.setOnClickListener(new ViewPhotoClickListener(this, moodBean));
		nameText.setText(moodBean.getUser().getNickname());
		nameText.setOnClickListener(new AuthorProfileClickListener(this, moodBean));
		timeText.setText(RelativeTimeFormatter.formatRelativeTimeFromString(moodBean.getCreatetime()));
		contentText.setText(EmojiHelper.getInstance(this).parseEmoji(moodBean.getContent()));
		contentText.setOnLongClickListener(new MoodLongClickListener(this, moodBean));

		String[] img = moodBean.getImg();
		// Zero images hide both views, one image uses the single view, and two or more use the
		// nine-grid. For example, 3 paths become 3 NineGridImage entries, each built with the two
		// extra arguments 0.
		picGrid.setVisibility(img.length > 1 ? View.VISIBLE : View.GONE);
		picView.setVisibility(img.length == 1 ? View.VISIBLE : View.GONE);
		if (img.length > 1) {
			List<NineGridImage> photos = new ArrayList<NineGridImage>();
			for (String path : img) {
				photos.add(new NineGridImage(PhotoPagerActvity.UPLOAD_URL + path, 0, 0));
			}
			picGrid.setClickListener(new PhotoGridClickListener(this, moodBean));
			picGrid.setImagesData(photos);
		} else if (img.length == 1) {
			picView.setImageUrl(PhotoPagerActvity.UPLOAD_URL + img[0]);
			picView.setOnClickListener(new PhotoPagerClickListener(this, moodBean));
		}

		// Counts as liked if the server flag is set or the current uid appears among laudusers.
		boolean lauded = moodBean.isIslaud() || moodBean.isLauded(CurrentUserHolder.getInstance().getUserId());
		laudIcon.setImageResource(lauded ? R.drawable.trends_laud : R.drawable.trends_prise);
		laudCountText.setText(String.valueOf(moodBean.getLaudcount()));
		// options holds one avatar per liker plus a trailing "enterLaudList" marker; for example,
		// 2 likers give length 3. The grid is shown only when there is at least one liker, i.e.
		// the length is above 1.
		String[] options = new String[moodBean.getLaudusers().length + 1];
		for (int i = 0; i < options.length - 1; i++) {
			options[i] = moodBean.getLaudusers()[i].getHeadimage();
		}
		options[options.length - 1] = "enterLaudList";
		laudGrid.setVisibility(options.length > 1 ? View.VISIBLE : View.GONE);
		laudGrid.setAdapter(new PicAdapter(options, this));
		laudGrid.setOnItemClickListener(new MoodLaudItemClickListener(this, options, moodBean));

		commentAdapter = new CommentAdapter(moodBean.getComment(), this);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnItemClickListener(new CommentItemClickListener(this, moodBean));
		moreButton.setOnClickListener(new MoodMoreMenuListener(this, moodBean));

		// Result code 1 carries the position and the mood as currently shown, and it is set again
		// on every refresh.
		Intent result = new Intent();
		result.putExtra("position", position);
		result.putExtra("moodBean", moodBean);
		setResult(1, result);
	}

	void laud() {
		String uid = CurrentUserHolder.getInstance().getUserId();
		// Acts only when neither check says the user has liked. The local flag and count change
		// before the server replies, so the screen updates at once; for example, a count of 4
		// shows 5 and the icon switches.
		if (!moodBean.isIslaud() && !moodBean.isLauded(uid)) {
			TrendsApi.likeMood(moodBean.getId(), uid, new MoodInfoHandler(this));
			moodBean.setIslaud(true);
			moodBean.setLaudcount(moodBean.getLaudcount() + 1);
			updateViews();
		}
	}

	void sendComment() {
		String text = commentInput.getText().toString();
		// Blank or whitespace-only text shows an error and sends nothing.
		if (text.trim().isEmpty()) {
			commentInput.setError("请输入评论内容");
			return;
		}
		// When replying, the target is the author of the comment at replyPosition; otherwise an
		// empty uid is sent.
		String repliedUid = replyPosition >= 0 ? moodBean.getComment()[replyPosition].getUser().getUid() : "";
		TrendsApi.postMoodComment(moodBean.getId(), text, CurrentUserHolder.getInstance().getUserId(), repliedUid,
				new MoodInfoHandler(this));
		// Input, hint and reply target are reset and the comment bar and emoji panel hidden, so
		// the next send starts as a plain comment.
		commentInput.setText("");
		commentInput.setHint("");
		replyPosition = -1;
		commentLayout.setVisibility(View.GONE);
		emojiPanel.setVisibility(View.GONE);
	}

	void removeComment(int position) {
		// The array is copied into a list because arrays cannot shrink, then the entry is removed
		// and a new array stored; removing index 1 of 3 comments leaves 2. Only the local copy
		// changes here, and an index out of range makes remove throw.
		List<CommentBean> comments = new ArrayList<CommentBean>(Arrays.asList(moodBean.getComment()));
		comments.remove(position);
		moodBean.setComment(comments.toArray(new CommentBean[comments.size()]));
		updateViews();
	}
}
