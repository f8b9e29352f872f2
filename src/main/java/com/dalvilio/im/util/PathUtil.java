/*
 * Maps a URL and type to a fixed file under external storage, creating the type folder if it is
 * absent; equal inputs always give the same path.
 */
package com.dalvilio.im.util;

import android.os.Environment;

import com.dalvilio.im.util2.Md5Util;

import java.io.File;

public class PathUtil {

    /**
     * 下载文件的本地保存路径: 按类型分目录(19为图片), 文件名为url的md5
     */
    public static String getSavePath(String url, int type) {
        File dir = new File(Environment.getExternalStorageDirectory(), "linknock/" + type);
        dir.mkdirs();
        return new File(dir, Md5Util.md5(url)).getAbsolutePath();
    }
}
