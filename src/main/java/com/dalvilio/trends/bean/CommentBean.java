/*
 * Serializable record of one comment: its text, creation time, id, praising users, the commenting
 * user and the user replied to.
 */
package com.dalvilio.trends.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
	private static final long serialVersionUID = -2811114415691404360L;
	private String content;// 评论内容
	private String createtime;// 评论时间
	private String id;// 评论ID
	private String praiseUsers;// 点赞用户
	private UserBean repliedUser;// 被回复用户

	/**
	 * Concatenating with "" turns a null content into the text "null" instead of returning null.
	 * getCreatetime does the same.
	 */
	public String getContent() {
		return "" + content;
	}

	public String getCreatetime() {
		return "" + createtime;
	}

	public String getId() {
		return id;
	}

	public String getPraiseUsers() {
		return praiseUsers;
	}

	public UserBean getRepliedUser() {
		return repliedUser;
	}

	/**
	 * Creates an empty UserBean on the first call when none was set, so this getter never returns
	 * null.
	 */
	public UserBean getUser() {
		if (user == null) {
			user = new UserBean();
		}
		return user;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPraiseUsers(String praiseUsers) {
		this.praiseUsers = praiseUsers;
	}

	public void setRepliedUser(UserBean repliedUser) {
		this.repliedUser = repliedUser;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	private UserBean user;// 评论用户

}
