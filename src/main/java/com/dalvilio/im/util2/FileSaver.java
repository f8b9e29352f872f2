/*
 * Static helpers for files under the external storage root: creating folders and files, copying a
 * stream into a file, writing temp files, reading files back, and shrinking images into JPEG bytes
 * that saveCompressedImage stores under a random name. Most methods catch their exceptions, print
 * them, and return null or a possibly unwritten file instead of throwing.
 */
package com.dalvilio.im.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dalvilio.im.data.user.CurrentUserHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class FileSaver {

    /**
     * Each createFile call sets this to the file it last made; it is shared by all callers.
     */
    public static File currentFile;
    /**
     * Computed once at class load and ends with a separator, so callers pass paths relative to it.
     */
    public static String storageRoot = Environment.getExternalStorageDirectory()
    			.getAbsolutePath() + File.separator;


    public static File createDir(String dir) {
        File file = new File(storageRoot + dir + File.separator);
        file.mkdirs(); // 创建文件夹
        return file; 
    }

    public static File createFile(String fileName, String dir) {
        final File f = new File(storageRoot + dir + File.separator + fileName);
        if (!f.exists()) {
            createDir(dir);
        }
        // 在SD卡上创建文件
        File file = new File(storageRoot + dir + File.separator + fileName);
        // createNewFile does nothing if the file already exists; an IOException is printed and the
        // File is still returned.
        try {
            file.createNewFile();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        
        currentFile = file;
        return file;
    }

    /**
     * 在sd卡上创建文件，并且将is内的内存写入SD卡的文件中
     * 
     * @param path
     *            保存文件的路径
     * @param filename
     *            文件的名称
     * @param is
     *            文件以输入流形式传递进来
     */
    public static File writeStream(String path, String filename, InputStream is) {
        OutputStream os = null;
        File file = null;
        try {
            file = createFile(filename, path);
            // Opened with append false, so an existing file is truncated; the caller's input
            // stream is read to the end but not closed here.
            os = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024 * 4];
            while (true) {
                int count = is.read(buffer);
                if (count == -1) {
                    break;
                }
                os.write(buffer, 0, count);
            }
            os.flush();
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            try {
                os.close();
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 保存二进制信息到文件中
     */
    public static String saveToTempFile(byte[] bytes) {
    	String path = null;
        FileOutputStream fos = null;
    	try {
       		// The temp path depends on the current user's id; any failure, including a bad path,
       		// makes the method return null.
       		path = StorageUtil.getTempFilePath(CurrentUserHolder.getInstance().getUserId());
            File file = new File(path);
            fos = new FileOutputStream(file);
            // write file
            fos.write(bytes);
            fos.flush();
            fos.close();
        } catch (Exception e) {
        	e.printStackTrace();
        	path = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
        return path;
    }
    /**
	 * 判断SD卡是否可用
	 */
	public static boolean isSdCardAvailable() {
		// Needs external storage to be mounted and StorageUtil to report at least 5 units of free
		// space.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& StorageUtil.getSdCardFreeSpace() >= 5L) {
			return true;
		}
		return false;
	}
    /**
     * 读取文件二进制信息到内存中
     */
    public static byte[] readBytes(String filePath) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            // The buffer is sized by available() and filled by a single read; any exception
            // returns null.
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            return buffer;
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 压缩图片到指定大小
     */
    public static ByteArrayOutputStream compressBitmap(String filePath) {

        // 压缩宽度(px)
        final float compress_w = 480;
        // 压缩高度(px)
        final float compress_h = 800;

        ByteArrayOutputStream baos = null;
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设为true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // This first pass with inJustDecodeBounds only fills outWidth and outHeight; no pixels are
        // loaded.
        BitmapFactory.decodeFile(filePath, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int size = 1;
        // The sample size comes from the longer side: 2000x1500 gives (int)(2000/480)=4, 1080x1920
        // gives (int)(1920/800)=2, and images within 480x800 keep 1.
        if (w >= h && w > compress_w) {// 如果宽度大的话根据宽度固定大小缩放
            size = (int) (newOpts.outWidth / compress_w);
        } else if (w < h && h > compress_h) {// 如果高度高的话根据高度固定大小缩放
            size = (int) (newOpts.outHeight / compress_h);
        }
        if (size <= 0)
            size = 1;
        newOpts.inSampleSize = size;// 设置缩放比例
        newOpts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
        // A null bitmap means the file could not be decoded, and the method returns null.
        if (bitmap != null) {
            try {
                baos = new ByteArrayOutputStream();
                // Quality 30 of 100 trades image quality for a smaller size.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            } finally {
                // Closing a ByteArrayOutputStream has no effect, so callers can still call
                // toByteArray on the returned stream.
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                    	e.printStackTrace();
                    }
                }
            }
        }
        return baos;
    }

    /**
     * 压缩Bitmap到指定大小后，并保存
     */
    public static String saveCompressedImage(String srcPath) {
        ByteArrayOutputStream baos = compressBitmap(srcPath);
        if (baos == null) return null;
        // Saved with a random UUID name and .jpg under storageRoot plus this relative folder;
        // returns null if compression produced nothing.
        File file = writeStream("Android/data/com.dalvilio.im/", UUID.randomUUID()
                + ".jpg", new ByteArrayInputStream(baos.toByteArray()));
        return file.getAbsolutePath();
    }
}
