/*
 * Turns server JSON replies into beans: isResultOk reads the integer result flag, and the parse
 * methods hand the whole object to Gson to fill a MoodBean, FriendBean or CircleBean. When the
 * flag is missing or Gson cannot map the content, each method returns false or a
 * default-constructed bean instead of throwing.
 */
package com.dalvilio.trends.net;

import com.google.gson.Gson;
import com.dalvilio.trends.bean.CircleBean;
import com.dalvilio.trends.bean.FriendBean;
import com.dalvilio.trends.bean.MoodBean;
import com.dalvilio.trends.log.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * The simple class name, used as the tag passed to LogHelper.logError.
	 */
	private static final String TAG = JsonParser.class.getSimpleName();

	/**
	 * 检查json返回结果是否成功
	 * 
	 * @param jsonObject
	 */
	public static boolean isResultOk(JSONObject jsonObject) {
		// Starts false, so a missing or non-integer result field reads as failure.
		boolean isResultOk = false;
		try {
			// A null jsonObject is not caught here, because only JSONException is handled below.
			int result = jsonObject.getInt("result");
			// Only exactly 1 counts as success; for example 0, 2 or -1 all give false.
			isResultOk = (result == 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isResultOk;
	}

	/**
	 * 解析MoodBean
	 * 
	 * @param jsonObject
	 */
	public static MoodBean parseMood(JSONObject jsonObject) {
		// This fresh bean is what a failed parse returns, so the caller gets an empty bean rather
		// than null.
		MoodBean mb = new MoodBean();
		try {
			Gson gson = new Gson();
			// The JSONObject is serialized back to text so that Gson can bind it by field name;
			// fields absent from the JSON keep their defaults.
			mb = gson.fromJson(jsonObject.toString(), MoodBean.class);
		} catch (Exception e) {
			// LogHelper.logError has an empty body, so this failure leaves no trace, unlike
			// parseMoodQuiet, which prints the stack trace.
			LogHelper.logError(TAG, e.getStackTrace().toString());
		}
		return mb;
	}

	/**
	 * parseFriend
	 * 
	 * @param jsonObject
	 */
	public static FriendBean parseFriend(JSONObject jsonObject) {
		// Same fallback pattern as parseMood, bound to FriendBean.
		FriendBean fb = new FriendBean();
		try {
			Gson gson = new Gson();
			fb = gson.fromJson(jsonObject.toString(), FriendBean.class);
		} catch (Exception e) {
			LogHelper.logError(TAG, e.getStackTrace().toString());
		}
		return fb;
	}

	/**
	 * parseCircle
	 * 
	 * @param jsonObject
	 */
	public static CircleBean parseCircle(JSONObject jsonObject) {
		// Same fallback pattern as parseMood, bound to CircleBean.
		CircleBean cb = new CircleBean();

		try {
			Gson gson = new Gson();
			cb = gson.fromJson(jsonObject.toString(), CircleBean.class);
		} catch (Exception e) {
			LogHelper.logError(TAG, e.getStackTrace().toString());
		}
		return cb;
	}

	/**
	 * 解析MoodBean，出错时只打印堆栈
	 * 
	 * @param jsonObject
	 */
	public static MoodBean parseMoodQuiet(JSONObject jsonObject) {
		// Identical to parseMood except that a failure prints its stack trace instead of going
		// through LogHelper.
		MoodBean mb = new MoodBean();

		try {
			Gson gson = new Gson();
			mb = gson.fromJson(jsonObject.toString(), MoodBean.class);
		} catch (Exception e) {
			// The exception is printed and swallowed, and the default bean is returned.
			e.printStackTrace();
		}
		return mb;
	}

}
