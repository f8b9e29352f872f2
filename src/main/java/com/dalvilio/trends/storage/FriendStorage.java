/*
 * Fixes two paths under external storage, a friend root and its image subfolder, and creates them
 * when missing.
 */
package com.dalvilio.trends.storage;

import android.os.Environment;

import java.io.File;

/*
 * 朋友圈信息存放路径
 */
public class FriendStorage {

	/**
	 * Computed once, when the class loads.
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory() + "/friend";
	public static final String imageDir = rootDir + "/image";

	/**
	 * 创建目录
	 */
	public static void ensureDirs() {
		// mkdir creates only one level, so the root must exist before the image folder.
		ensureRootDir();
		File file = new File(imageDir);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	private static void ensureRootDir() {
		File file = new File(rootDir);
		if (!file.exists()) {
			file.mkdir();
		}
	}

}
