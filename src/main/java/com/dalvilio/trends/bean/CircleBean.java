/*
 * Serializable holder for circle data with getters only; username also names the locally saved
 * background file.
 */
package com.dalvilio.trends.bean;

import java.io.Serializable;

public class CircleBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String username;// 用户名, 本地背景图的文件名
	private String headimage;// 背景图地址

	public String getUsername() {
		return username;
	}

	public String getHeadimage() {
		return headimage;
	}

}
