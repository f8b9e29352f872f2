/*
 * Worker that downloads the update package named in the manager's params into the download folder
 * on external storage. It reports through the manager's handler: 1 for progress, 2 when the stream
 * ends, and 4 on an I/O error.
 */
package com.dalvilio.im.util2;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

	final UpdateManager manager;
	
	DownloadThread(UpdateManager manager) {
		this.manager = manager;
	}
	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		File apkFile = null;
		try {
			// With no mounted storage nothing is downloaded and no message is sent; only the
			// dialog is dismissed.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String sdpath = Environment.getExternalStorageDirectory() + "/";
				// Stored on the manager because installApk later rebuilds the file path from it.
				manager.downloadDir = sdpath + "download";
				URL url = new URL(manager.params.get("url"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();

				File file = new File(manager.downloadDir);
				if (!file.exists()) {
					file.mkdir();
				}
				apkFile = new File(manager.downloadDir, manager.params.get("name"));
				fos = new FileOutputStream(apkFile);

				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// Percent of the server-reported length; e.g. 512000 of 1024000 bytes gives
					// 50.
					manager.progress = (int) (((float) count / length) * 100);
					// 更新进度条
					manager.handler.sendEmptyMessage(1);
					// The loop also stops when the cancel button sets cancelled, and in that case
					// no install message is sent.
					if (numread <= 0) {
						// 下载完成通知安装
						manager.handler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!manager.cancelled); 
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (apkFile != null) {
				apkFile.delete(); // 不完整的安装包
			}
			// 提示下载失败
			manager.handler.sendEmptyMessage(4);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 取消下载对话框显示
		manager.progressDialog.dismiss();
	}
}
