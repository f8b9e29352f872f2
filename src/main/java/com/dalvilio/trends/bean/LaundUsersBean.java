/*
 * Adds nothing to UserBean except its own serialization version id.
 */
package com.dalvilio.trends.bean;

public class LaundUsersBean extends UserBean {
	private static final long serialVersionUID = -2243433841859309853L;
}
