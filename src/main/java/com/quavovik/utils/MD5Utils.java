/*
 * Computes MD5 hashes. A string is handed to HexUtils, and a file is streamed through
 * MessageDigest, with its 16-byte digest written out as hex.
 */
package com.quavovik.utils;

import com.tc.sipintercom.utils.HexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类，结果为32位十六进制字符串（比较时请忽略大小写）
 */
public class MD5Utils {

    public static String MD5(String content) {
        return HexUtils.MD5By32(content);
    }

    /**
     * 计算文件的MD5，文件不存在或读取失败时返回 null
     */
    public static String getFileMD5(File file) {
        // Null, a missing path and a directory all return null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking maps a negative byte to 0-255, so -1 becomes "ff". The %02x pads each
                // byte to two characters, giving 32 lowercase characters for 16 bytes.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
