package com.dalvilio.trends.log;

/**
 * All four methods have empty bodies: calls have no effect, and any TAG or msg is accepted, null
 * included.
 */
public class LogHelper {

	/**
	 * INFO log hook; output is currently disabled.
	 * 
	 * @param TAG
	 *            used to identify the source of a log message
	 * @param msg
	 *            the message you would like logged
	 */
	public static void logInfo(String TAG, String msg) {
	}

	/**
	 * DEBUG log hook; output is currently disabled.
	 * 
	 * @param TAG
	 *            used to identify the source of a log message
	 * @param msg
	 *            the message you would like logged
	 */
	public static void logDebug(String TAG, String msg) {
	}

	/**
	 * WARN log hook; output is currently disabled.
	 * 
	 * @param TAG
	 *            used to identify the source of a log message
	 * @param msg
	 *            the message you would like logged
	 */
	public static void logWarn(String TAG, String msg) {
	}

	/**
	 * ERROR log hook; output is currently disabled.
	 * 
	 * @param TAG
	 *            used to identify the source of a log message
	 * @param msg
	 *            the message you would like logged
	 */
	public static void logError(String TAG, String msg) {
	}

}
