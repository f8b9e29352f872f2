package com.dalvilio.im.util2;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

/** Where the app keeps temporary files on the SD card. */
public class StorageUtil {

    /** A new temporary file path in the user's folder. */
    public static String getTempFilePath(String userId) {
        // storageRoot is joined with no separator, so it must end with one.
        File dir = new File(FileSaver.storageRoot + "linknock" + File.separator + userId + File.separator + "temp");
        dir.mkdirs();
        // A random UUID name gives a new path on every call. Only the directory is created here,
        // not the file.
        return new File(dir, UUID.randomUUID() + ".tmp").getAbsolutePath();
    }

    /** Free space on the SD card, in MB. */
    public static long getSdCardFreeSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division rounds down: 1.5 MB free reads as 1, and anything under 1 MB reads as
        // 0.
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
