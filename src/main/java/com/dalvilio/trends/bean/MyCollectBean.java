/*
 * Serializable record of one collected post: link and collection ids, a type code, the post text,
 * its image paths, creation time, an attached MoodBean, and the poster's avatar and nickname.
 * CollectAdapter reads the text, image, time, avatar and nickname to fill a row.
 */
package com.dalvilio.trends.bean;

import java.io.Serializable;

public class MyCollectBean implements Serializable {
	private static final long serialVersionUID = -7932248789954130375L;

	
	private int cid;// 关联id
	private String content;// 说说内容
	/**
	 * Multiple paths are joined with semicolons, and CollectAdapter shows only the first.
	 * CollectAdapter calls isEmpty on this value, so it must not be null when shown.
	 */
	private String contentImg;// 说说图片地址
	/**
	 * Passed to RelativeTimeFormatter.formatRelativeTime for display.
	 */
	private long createdTime;// 发表时间
	private int ctype;
	private int id;// 收藏id
	private MoodBean moodBean;
	private String userAvatar;// 用户头像
	private String userNickName;// 用户昵称


	public int getCid() {
		return cid;
	}
	public String getContent() {
		return content;
	}
	public String getContentImg() {
		return contentImg;
	}
	public long getCreatedTime() {
		return createdTime;
	}
	public int getCtype() {
		return ctype;
	}
	public int getId() {
		return id;
	}
	public MoodBean getMoodBean() {
		return moodBean;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setCid(int cid) {
		this.cid = cid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentImg(String contentImg) {
		this.contentImg = contentImg;
	}
	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
	public void setCtype(int ctype) {
		this.ctype = ctype;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMoodBean(MoodBean moodBean) {
		this.moodBean = moodBean;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	
	/**
	 * Leaves out the ids, the type code and the MoodBean.
	 */
	@Override
	public String toString() {
		return "userAvatar=" + userAvatar + ",userNickName=" + userNickName + ",createdTime="
				+ createdTime + ",content=" + content + ",contentImg=" + contentImg;
	}
	
}
