/*
 * Serializable user profile with uid, nickname, avatar path, signature, sex and username, each
 * with a plain getter and setter. MoodInfoActivity appends headimage to an upload URL, shows
 * nickname, and uses uid as the target when replying to a comment.
 */
package com.dalvilio.trends.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uid;// 用户ID
	private String nickname;// 昵称
	private String headimage;// 头像地址
	private String signname;// 签名
	private int sex;// 性别, 0为男
	private String username;// 用户名

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getSignname() {
		return signname;
	}

	public int getSex() {
		return sex;
	}

	public String getUsername() {
		return username;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setSignname(String signname) {
		this.signname = signname;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
