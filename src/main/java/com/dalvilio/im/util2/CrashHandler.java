/*
 * Installs itself as the process-wide uncaught exception handler and keeps the earlier default
 * handler for chaining. On a crash it first offers the throwable to an optional CrashCallback. If
 * the callback declines, it builds a log from package version, reflected Build fields, the message
 * and stack frames, writes it to external storage, and posts it through TrendsApi. init must run
 * before any crash so that the context and the chained handler are set.
 */
package com.dalvilio.im.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.dalvilio.im.log.Logger;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.net.TrendsApi;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.Set;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = CrashHandler.class.getSimpleName();

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;

	private Context context;

	private String message = "程序异常退出，请把日志发送给我们";

	private CrashCallback callback;

	private static CrashHandler instance;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public static void init(Context context) {
		init(context, null);
	}

	public static void init(Context context, String message) {
		init(context, message, null);
	}

	public static void init(Context context, String message, CrashCallback callback) {
		CrashHandler ins = getInstance();
		if(message != null) {
			ins.message = message;
		}
		ins.callback = callback;
		ins.context = context;
		// Captured before the swap so that crashes this handler leaves unhandled can be passed on
		// to the earlier handler.
		ins.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(ins);
	}

	/**
	 * 收集设备参数信息
	 */
	public static Properties collectDeviceInfo(Context context) {
		Properties props = new Properties();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "not set" : pi.versionName;
				props.put("versionName", versionName);
				props.put("versionCode", pi.versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.getLogger(CrashHandler.class).error("Error while collect package info" + e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// get(null) reads static values; a field whose value is null makes Properties.put
				// throw, and the catch logs it and leaves that key out.
				props.put(field.getName(), field.get(null));
			} catch (Exception e) {
				Logger.getLogger(CrashHandler.class).error("Error while collect crash info: %s", e);
			}
		}
		return props;
	}

	public static String getDeviceInfoString(Context context) {
		Properties props = collectDeviceInfo(context);
		Set<Object> keys = props.keySet();
		StringBuilder sb = new StringBuilder("{\n");
		for(Object k : keys) {
			// Keys come out in Hashtable order, not sorted; e.g. versionCode 12 yields the line
			// "\t\t\tversionCode:12, \n" (tabs, key, colon, value, trailing comma).
			sb.append("\t\t\t").append(k).append(":").append(props.get(k)).append(", \n");
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	protected boolean handleException(Throwable ex) {
		// A null throwable, or a callback that claims it, counts as handled, so uncaughtException
		// kills the process without saving or reporting anything.
		if (ex == null || (callback != null && callback.handle(ex))) {
			return true;
		}
		
		StackTraceElement[] list = ex.getStackTrace();
		String crashLog = getDeviceInfoString(context) + ex.getMessage();
		for(StackTraceElement e : list) {
			crashLog += e.toString();
		}
		// Written to storageRoot/linknock/crash.log, replacing any previous log.
		FileSaver.writeStream("linknock", "crash.log", new ByteArrayInputStream(crashLog.getBytes()));
		TrendsApi.feedBack(CurrentUserHolder.getInstance().getUserId(), 
				"LCCrashHandler", 
				crashLog, 2, 
				new AsyncHttpResponseHandler(Looper.getMainLooper()) { // 崩溃的线程可能没有Looper
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					}
				});
		// Returning false lets uncaughtException hand the crash to the saved default handler after
		// the report is queued.
		return false;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// If the crash was handled or no earlier handler was saved, the process is killed directly
		// and exits with status 10.
		if (!this.handleException(ex) && this.defaultHandler != null) {
			// 如果自定义的没有处理，则让系统默认的异常处理器来处理
			this.defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

}
