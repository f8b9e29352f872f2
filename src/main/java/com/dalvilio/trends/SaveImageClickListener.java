/*
 * Copies the pager image now showing from the app's image cache to a new file and shows the new
 * file's path in a toast.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.imlib.IMApplication;
import com.dalvilio.im.util2.FileSaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class SaveImageClickListener implements View.OnClickListener {

	final PhotoPagerActvity activity;

	SaveImageClickListener(PhotoPagerActvity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The cache lookup key is the upload base URL plus the image path of the page now showing.
		File file = IMApplication
				.instance
				.getImageCache()
				.getFile(PhotoPagerActvity.UPLOAD_URL
						+ activity.imageUrls[activity.photoPager.getCurrentItem()]);
		// If the image is not cached, nothing is saved and no message appears.
		if (file.exists()) {
			try {
				// The file name is the current time in milliseconds with a png suffix, so saves
				// made at different moments get distinct names.
				File saveFile = FileSaver.writeStream(
						"ACMEAPP",
						System.currentTimeMillis()
								+ ".png",
						new FileInputStream(file));
				Toast.makeText(
						activity,
						"文件成功保存为 "
								+ saveFile.getAbsolutePath(),
						Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

}
