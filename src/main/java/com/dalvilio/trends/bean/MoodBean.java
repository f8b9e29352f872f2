/*
 * Serializable mood record passed between screens as an intent extra, with _id for the local
 * database row. Most fields only have getters; the setters cover fields the client changes, such
 * as the like flag and count and the comments. getDay and getMonth derive calendar parts from
 * createtime through DateParseUtils, and isLauded searches the likers array.
 */
package com.dalvilio.trends.bean;

import com.dalvilio.trends.time.DateParseUtils;

import java.io.Serializable;

public class MoodBean implements Serializable {
	/**
	 * Fixed version id that Java serialization checks when an instance is read back.
	 */
	private static final long serialVersionUID = 1L;
	private int _id;// 本地数据库ID
	private String id;// 说说ID
	private int type;// 1为说说, 2为话题
	private String content;// 说说内容
	private String createtime;// 发表时间
	private String[] img;// 图片地址
	private String address;// 位置
	private int sharePosition;// 是否显示位置
	private int parentId;// 所属话题ID
	private String parentContentDesc;// 所属话题内容
	private int laudcount;// 点赞数
	private boolean islaud;// 当前用户是否已点赞
	private LaundUsersBean[] laudusers;// 点赞用户
	private int commentcount;// 评论数
	private CommentBean[] comment;// 评论
	private UserBean user;// 发表用户

	public int get_id() {
		return _id;
	}

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String[] getImg() {
		return img;
	}

	public String getAddress() {
		return address;
	}

	public int getSharePosition() {
		return sharePosition;
	}

	public int getParentId() {
		return parentId;
	}

	public String getParentContentDesc() {
		return parentContentDesc;
	}

	public int getLaudcount() {
		return laudcount;
	}

	public boolean isIslaud() {
		return islaud;
	}

	public LaundUsersBean[] getLaudusers() {
		return laudusers;
	}

	public int getCommentcount() {
		return commentcount;
	}

	public CommentBean[] getComment() {
		return comment;
	}

	public UserBean getUser() {
		return user;
	}

	public int getDay() {
		return DateParseUtils.getDayOfMonth(createtime);
	}

	/**
	 * Appends "月" to the month number; a returned 3 gives "3月".
	 */
	public String getMonth() {
		return DateParseUtils.getMonthOfYear(createtime) + "月";
	}

	/**
	 * 用户是否在点赞用户中
	 */
	public boolean isLauded(String uid) {
		// A null likers array counts as not liked, likers with a null uid are skipped, and a null
		// uid argument never matches. The method returns on the first match, so duplicate entries
		// do not matter.
		if (laudusers != null) {
			for (LaundUsersBean user : laudusers) {
				if (user.getUid() != null && user.getUid().equals(uid)) {
					return true;
				}
			}
		}
		return false;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setImg(String[] img) {
		this.img = img;
	}

	public void setLaudcount(int laudcount) {
		this.laudcount = laudcount;
	}

	public void setIslaud(boolean islaud) {
		this.islaud = islaud;
	}

	public void setComment(CommentBean[] comment) {
		this.comment = comment;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

}
