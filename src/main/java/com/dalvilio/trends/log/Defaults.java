/*
 * Holds one public, mutable static string default, initially "0".
 */
package com.dalvilio.trends.log;

public class Defaults {

	public static String defaultValue = "0"; // 默认值

}
