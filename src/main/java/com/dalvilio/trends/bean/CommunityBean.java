/*
 * Serializable value holder for a community's name, address and coordinates, with plain getters
 * and setters that do not check the coordinate values.
 */
package com.dalvilio.trends.bean;

import java.io.Serializable;

public class CommunityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;// 小区名称
	private String address;// 地址
	private double latitude;// 纬度
	private double lontitude;// 经度

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLontitude() {
		return lontitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLontitude(double lontitude) {
		this.lontitude = lontitude;
	}

}
