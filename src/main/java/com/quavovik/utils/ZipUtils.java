/*
 * Extracts each entry of a zip archive under a destination directory, creating directories as
 * needed and overwriting existing files. Extraction stops with false at the first entry that would
 * resolve outside the destination.
 */
package com.quavovik.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具类
 */
public class ZipUtils {

    /**
     * 把压缩包解压到指定目录
     *
     * @return 是否解压成功；压缩包中有指向目标目录以外的条目时为 false
     */
    public static boolean unzipFile(String zipFilePath, String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        // The trailing separator keeps a sibling such as /data/out2 from passing the prefix test
        // for /data/out.
        String destPrefix = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                // Canonical paths resolve "..", so the entry "../x" under /data/out becomes
                // /data/x and fails the test.
                if (!out.getCanonicalPath().startsWith(destPrefix)) {
                    // Entries already extracted stay on disk.
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                FileUtils.checkFileAndMakeDirs(out);
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // zip.read returns -1 at the end of the current entry, not the end of the
                    // archive.
                    while ((len = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
        return true;
    }
}
