/*
 * Coordinates an app update. checkUpdate asks TrendsApi, and UpdateResponseHandler fills params
 * and hasUpdate and posts message 3. UpdateHandler then shows the update dialog, whose confirm
 * button opens the progress dialog and starts DownloadThread. That thread reports progress and
 * completion back through the same handler until installApk launches the package installer. The
 * helper classes share state through this class's package-private fields.
 */
package com.dalvilio.im.util2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

import java.io.File;
import java.util.HashMap;

public class UpdateManager {
	
	Context context;
	String downloadDir;
	int progress;
	boolean cancelled = false;

	/**
	 * The keys url, name and realseMsg are filled by UpdateResponseHandler and read by the dialog,
	 * DownloadThread and installApk.
	 */
	HashMap<String, String> params = new HashMap<String, String>();

	public UpdateManager(Context context) {
		this.context = context;
	}
	
	/**
	 *  获取当前client版本信息
	 */
	int getVersionCode(Context context) {
		// Stays 0 when the package is not found, so any positive server vercode then counts as
		// newer.
		int versionCode = 0;
		try {
			//获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	ProgressBar progressBar;
	Dialog progressDialog;

	/**
	 * Created during construction, so it binds to the constructing thread's Looper; build the
	 * manager on the main thread.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * 显示软件安装新版本的对话框
	 */
	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Material_Light_Dialog));
		builder.setTitle("发现新版本");
		builder.setMessage("新版本更新内容：\n\n" + params.get("realseMsg"));
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));
		builder.setNegativeButton("稍后更新", new DismissClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	final void showDownloadDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Material_Light_Dialog));
		builder.setTitle("更新软件");

		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// Set before startDownload so that progress messages find the bar.
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);

		builder.setView(v);
		builder.setNegativeButton("取消", new CancelClickListener(this));
		progressDialog = builder.create();
		progressDialog.show();

		startDownload();
	}

	/**
	 *  下载新版本
	 */
	private void startDownload() {
		new DownloadThread(this).start();
	}

	boolean hasUpdate;
	final void installApk() {
		File apkfile = new File(downloadDir, params.get("name"));
		// Does nothing if the file was never written.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}
	
	
	boolean showNoUpdateTip;
	/**
	 * 检查软件是否有更新版本
	 */
	public void checkUpdate(boolean showNoUpdateTip) {
		
		this.showNoUpdateTip = showNoUpdateTip;
		TrendsApi.getAppUpdate(context.getPackageName(), 
				new UpdateResponseHandler(this));
	}
}
