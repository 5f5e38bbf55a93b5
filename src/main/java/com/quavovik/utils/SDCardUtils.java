package com.quavovik.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 外部存储（SD卡、U盘）路径工具类：主存储以外的第一个已挂载存储卷为外置存储
 */
public class SDCardUtils {

    public static boolean hasSecondaryStorageSDCard(Context context) {
        return getSecondaryStoragePath(context) != null;
    }

    /**
     * 外置SD卡根目录，没有时为 null
     */
    public static String getExtendedSDCardPath(Context context) {
        return getSecondaryStoragePath(context);
    }

    /**
     * 外置存储根目录，如 /storage/1234-5678；没有时为 null
     */
    public static String getSecondaryStoragePath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        // Index 0 is the primary storage; each other entry is Android/data/<pkg>/files on a
        // secondary volume, or null when that volume is not mounted.
        for (int i = 1; i < dirs.length; i++) {
            File dir = dirs[i];
            if (dir != null && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                String path = dir.getPath();
                int index = path.indexOf("/Android/");
                return index > 0 ? path.substring(0, index) : path;
            }
        }
        return null;
    }
}
