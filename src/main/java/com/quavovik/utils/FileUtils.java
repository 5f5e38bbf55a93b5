/*
 * Creates missing directories, deletes directory trees and copies single files. deleteDir and
 * deleteDirFile call each other: deleteDirFile empties a directory by passing each subdirectory to
 * deleteDir, which empties that subdirectory and then removes it. copy first creates the
 * destination's missing parent directories, then streams the bytes across.
 */
package com.quavovik.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类
 */
public class FileUtils {

    /**
     * 检查文件的父目录，不存在则创建
     *
     * @return 父目录原本不存在且已创建成功时为 true
     */
    public static boolean checkFileAndMakeDirs(File file) {
        // A bare name such as "a.txt" has no parent, so nothing is created and false is returned.
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            return parent.mkdirs();
        }
        // False also covers a parent that already exists, so false does not mean failure.
        return false;
    }

    /**
     * 检查目录，不存在则创建
     *
     * @return 目录原本不存在且已创建成功时为 true
     */
    public static boolean checkDirAndMakeDirs(File dir) {
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return false;
    }

    /**
     * 删除目录中的所有文件及子目录，保留该目录本身
     */
    public static void deleteDirFile(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteDir(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * 删除目录及其中的所有内容
     */
    public static void deleteDir(File dir) {
        if (dir.isDirectory()) {
            deleteDirFile(dir);
        }
        // A directory must be emptied before delete can remove it. For a plain file, this line
        // deletes it directly.
        dir.delete();
    }

    /**
     * 复制文件，目标文件存在时覆盖
     *
     * @return 是否复制成功
     */
    public static boolean copy(File src, File dst) {
        checkFileAndMakeDirs(dst);
        // FileOutputStream truncates an existing dst before any byte is written.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
