/*
 * Extends UserBean with a pinyin string, a view level and a selection flag. The flag is read and
 * written through isSelected and setSelected.
 */
package com.dalvilio.trends.bean;

/**
 * 好朋友的属性
 * 
 */
public class FriendBean extends UserBean {
	private static final long serialVersionUID = 1L;
	private String pinyin;
	private String viewlevel;

	private boolean isSec;

	public String getPinyin() {
		return pinyin;
	}

	public String getViewlevel() {
		return viewlevel;
	}

	public boolean isSelected() {
		return isSec;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setSelected(boolean selected) {
		this.isSec = selected;
	}

	public void setViewlevel(String viewlevel) {
		this.viewlevel = viewlevel;
	}

}
