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

	final PushSettingsManager manager;
	
	DownloadThread(PushSettingsManager manager) {
		this.manager = manager;
	}
	@Override
	public void run() {

		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String sdpath = Environment.getExternalStorageDirectory() + "/";
				manager.downloadDir = sdpath + "download";
				URL url = new URL(manager.params.get("url"));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(manager.downloadDir);
				if (!file.exists()) {
					file.mkdir();
				}
				File ApkFile = new File(manager.downloadDir, manager.params.get("name"));
				FileOutputStream fos = new FileOutputStream(ApkFile);

				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					manager.progress = (int) (((float) count / length) * 100);
					// 更新进度条
					manager.handler.sendEmptyMessage(1);
					if (numread <= 0) {
						// 下载完成通知安装
						manager.handler.sendEmptyMessage(2);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!manager.cancelled); 

				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 取消下载对话框显示
		manager.progressDialog.dismiss();
	}
}
