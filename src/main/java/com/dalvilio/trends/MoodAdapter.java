/*
 * Builds the rows of a mood feed from a shared List<MoodBean>, with layouts chosen by each mood's
 * type. Type 1 is a normal post with avatar, text, images, location, topic link, like and comment
 * counts. Type 2 is a topic card with a background image and two buttons. Every tappable part gets
 * a small listener that holds this adapter and the row position. Most listeners call back through
 * the OnMoodItemActionListener field, so setListener must be called before rows can be tapped. The
 * list and context fields are read directly by those listener classes.
 */
package com.dalvilio.trends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.ui.custmeview.CustomImageView;
import com.dalvilio.trends.ui.custmeview.NineGridImage;
import com.dalvilio.trends.ui.custmeview.NineGridlayout;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.time.RelativeTimeFormatter;
import com.dalvilio.util.ScreenUtils;
import com.linknock.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 漫游列表适配器
 * 
 * 
 */
public class MoodAdapter extends BaseAdapter {

	List<MoodBean> moods;
	private LayoutInflater inflater;
	/**
	 * The fixed size given to a lone thumbnail. It is computed once in the constructor and the
	 * height equals the width.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	Context context;
	/**
	 * The receiver for picture, comment, like and select actions. Several listeners dereference it
	 * without a null check.
	 */
	OnMoodItemActionListener listener;
	int[] dimensions = new int[2];

	private View popView;
	/**
	 * One popup with comment and like buttons is shared by every row. Each getView call rebinds
	 * its two buttons to the row being built.
	 */
	PopupWindow popupWindow;
	private ImageView commentView;
	private ImageView likeView;

	public void setListener(OnMoodItemActionListener listener) {
		this.listener = listener;
	}

	public MoodAdapter(List<MoodBean> moods, Context context) {
		this.moods = moods;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// 初始化弹出菜单的布局
		popView = inflater.inflate(R.layout.pop_view, null);
		commentView = (ImageView) popView.findViewById(R.id.comment);
		likeView = (ImageView) popView.findViewById(R.id.laun);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// With the popup and its buttons non-focusable, showing the popup does not take focus away
		// from the list.
		popupWindow.setFocusable(false);
		commentView.setFocusable(false);
		likeView.setFocusable(false);

		ScreenUtils sc = ScreenUtils.getInstance(context);
		// Example: on a 1080 px wide screen where dip2px(80) gives 240, this is 1080 − 240 − 10 =
		// 830.
		imageWidth = sc.getScreenWidth() - sc.dip2px(80) - 10;
		// Integer division first, so 830 / 3 = 276 and the width becomes 552, about two thirds of
		// the space left for content.
		imageWidth = 2 * (imageWidth / 3);
		imageHeight = imageWidth;
	}

	@Override
	public int getCount() {
		return moods.size();
	}

	@Override
	public Object getItem(int position) {
		return moods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view and holder are inflated on every call and convertView is never reused, so
		// each row's listeners always carry this position.
		int type = moods.get(position).getType();
		if (type == 1) {
			final MoodItemHolder holder = new MoodItemHolder();
			// Type 1 is a normal post.
			convertView = inflater.inflate(R.layout.trends_list, parent, false);
			holder.avatarView = (CustomImageView) convertView
					.findViewById(R.id.userhead);
			holder.picGrid = (NineGridlayout) convertView
					.findViewById(R.id.picGridView1);
			holder.thumbView = (CustomImageView) convertView.findViewById(R.id.picGridOneImage);
			
			holder.topicText = (TextView) convertView
					.findViewById(R.id.parentDesc);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.content);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
	
			holder.nameText = (TextView) convertView.findViewById(R.id.username);
			holder.laudCountText = (TextView) convertView
					.findViewById(R.id.laud_count);
			holder.commentCountText = (TextView) convertView
					.findViewById(R.id.comment_count);
			holder.signText = (TextView) convertView.findViewById(R.id.signName);
			holder.positionLayout = convertView.findViewById(R.id.position);
			holder.positionText = (TextView) convertView
					.findViewById(R.id.position_text);
			
			// 对多张图片的九宫格处理
			if (moods != null && moods.get(position) != null && moods.get(position).getImg() != null
					&&moods.get(position).getImg().length > 0) {// 说明有图片
				// Any image hides the single thumbnail first. The branch below then chooses
				// between the grid and one sized thumbnail.
				holder.thumbView.setVisibility(View.GONE);
				holder.picGrid.setFocusable(true);
				holder.picGrid.setFocusableInTouchMode(true);
				// Two or more images go to the nine-grid. Each stored image path is appended to
				// the fixed upload base URL.
				if (moods.get(position).getImg().length > 1) {
					holder.thumbView.setVisibility(View.GONE);
					holder.picGrid.setVisibility(View.VISIBLE);
					// The grid is tagged with the row position; PhotoClickListener later reads the
					// mood and picture positions from tags on the clicked view.
					holder.picGrid.setTag(position);
					List<NineGridImage> photoList = new ArrayList<NineGridImage>();
					for (int i = 0; i < moods.get(position).getImg().length; i++) {
						photoList.add(new NineGridImage("http://www.app-server.example/AppService/upload" + moods.get(position).getImg()[i], 0, 0));
					}
					holder.picGrid.setClickListener(new PhotoClickListener(this));
					holder.picGrid.setImagesData(photoList);
				} else {
					holder.picGrid.setVisibility(View.GONE);
					holder.thumbView.setVisibility(View.VISIBLE);
					android.view.ViewGroup.LayoutParams params = holder.thumbView.getLayoutParams();
					// A single image is shown at the precomputed size, aligned to the top-left by
					// FIT_START.
					params.height = imageHeight;
					params.width = imageWidth;
					holder.thumbView.setLayoutParams(params);
					holder.thumbView.setClickable(true);					
					holder.thumbView.setScaleType(ImageView.ScaleType.FIT_START);
					holder.thumbView.setImageUrl("http://www.app-server.example/AppService/upload" + moods.get(position).getImg()[0]);
					holder.thumbView.setOnClickListener(new ImageClickListener(this, position));
				}
			} else {// 没有图片时隐藏图片控件
				holder.picGrid.setVisibility(View.GONE);
				holder.thumbView.setVisibility(View.GONE);
			}

			// The address row appears only when getSharePosition() is greater than 0.
			if (moods != null && moods.get(position) != null && moods.get(position).getSharePosition() > 0) {
				holder.positionLayout.setVisibility(View.VISIBLE);
				holder.positionText.setText(moods.get(position).getAddress());
			} else {// 未分享位置时隐藏位置
				holder.positionLayout.setVisibility(View.GONE);
			}

			holder.contentText.setFocusable(false);
			holder.contentText.setFocusableInTouchMode(false);
			holder.nameText.setText(moods.get(position).getUser().getNickname());
			holder.nameText.setOnClickListener(new UserClickListener(this, position));
			holder.signText.setText(moods.get(position).getUser().getSignname());
			holder.timeText.setText(RelativeTimeFormatter.formatRelativeTimeFromString(moods.get(position).getCreatetime()));
			String parentContentDesc = moods.get(position).getParentContentDesc();
			// Topic links appear only for a non-empty parent description. The else branch resets
			// text, visibility and listener.
			if (parentContentDesc != null && !parentContentDesc.isEmpty()) {
				holder.topicText.setText("#[话题] " + parentContentDesc + "#");
				holder.topicText.setVisibility(View.VISIBLE);
				holder.topicText.setOnClickListener(new ParentTopicClickListener(this, position));
			} else {
				holder.topicText.setText("");
				holder.topicText.setVisibility(View.GONE);
				holder.topicText.setOnClickListener(null);
			}
			holder.contentText.setText(EmojiHelper.getInstance(context).parseEmoji(moods.get(position).getContent()));
			holder.contentText.setOnLongClickListener(new LongPressCopyListener(this, position));
			holder.laudCountText.setText(String.valueOf(moods.get(position).getLaudcount()));
			ImageView laudImg = (ImageView) convertView.findViewById(R.id.laud_img);
			// The liked icon is shown if either the local flag (set by onItemLaud) or the server's
			// list contains the current user, so a local like shows before any refresh.
			if (moods.get(position).isIslaud()
					|| moods.get(position).isLauded(CurrentUserHolder.getInstance().getUserId())) 
			{
				laudImg.setImageDrawable(context.getResources().getDrawable(R.drawable.trends_laud));
			} else {
				laudImg.setImageDrawable(context.getResources().getDrawable(R.drawable.trends_prise));
			}
			convertView.findViewById(R.id.laud_img).setOnClickListener(new MoodLaudClickListener(this, position));
			holder.commentCountText.setText(String.valueOf(moods.get(position).getCommentcount()));
			holder.avatarView.setImageUrl("http://www.app-server.example/AppService/upload/avatar" + moods.get(position).getUser().getHeadimage());
			holder.avatarView.setClickable(true);
			holder.avatarView.setOnClickListener(new MoodPhotoClickListener(this, position));
			convertView.setOnTouchListener(new PopupDismissTouchListener(this));
			
			//响应popView点击事件
			commentView.setOnClickListener(new PopupItemClickListener(this, position));
			// Both popup buttons are shared by all rows, so after building several rows they point
			// to the last row built.
			likeView.setOnClickListener(new DismissLikeListener(this, position));
			convertView.findViewById(R.id.comment_img).setOnClickListener(new CommentClickListener(this, position));
		} else if (type == 2) {
			final MoodViewHolder holder = new MoodViewHolder();
			convertView = inflater.inflate(R.layout.trends_list_type2, parent,
					false);
			holder.rootView = convertView.findViewById(R.id.trends_type2_container);
			holder.backgroundView = (CustomImageView) convertView.findViewById(R.id.trends_list_type2_bg);
			holder.backgroundView.setClickable(true);
			holder.backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Type 2 is a topic card and expects at least one entry in getImg(). Both the image
			// and the view button open the topic list with this mood's id as parentId.
			holder.backgroundView.setImageUrl("http://www.app-server.example/AppService/upload" + moods.get(position).getImg()[0]);
			holder.backgroundView.setOnClickListener(new TopicClickListener(this, position));
			holder.titleText = (TextView) convertView.findViewById(R.id.trends_list_type2_title);
			holder.contentText = (TextView) convertView.findViewById(R.id.trends_list_type2_content);
			holder.contentText.setText(moods.get(position).getContent());
			holder.publishButton = (Button) convertView.findViewById(R.id.publish_btn);
			holder.publishButton.setOnClickListener(new TopicPublishClickListener(this, position));
			holder.viewTopicButton = (Button) convertView.findViewById(R.id.refresh_btn);
			holder.viewTopicButton.setOnClickListener(new TopicClickListener(this, position));
		}
		// Only types 1 and 2 inflate a layout; for any other type the incoming convertView is
		// returned unchanged.
		return convertView;
	}

}
