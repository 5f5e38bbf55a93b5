/*
 * Converts file sizes between byte units by scaling with powers of 1024; each unit constant is its
 * exponent step up from bytes.
 */
package com.quavovik.serviceFace.util.unit;

public class FileSize {

    public static final int B = 0;
    public static final int KB = 1;
    public static final int MB = 2;
    public static final int GB = 3;

    public static float format(float fileSize, @Unit.FileSizeDef int beforeUnit, @Unit
            .FileSizeDef int afterUnit) {
        // Example: 2 MB to KB gives 2 * 1024^(2-1) = 2048, while KB to MB makes the exponent
        // negative and divides by 1024.
        return (float) (fileSize * Math.pow(1024D, beforeUnit - afterUnit));
    }

    public static float formatByte(long fileSize, @Unit.FileSizeDef final int afterUnit) {
        return format(fileSize, B, afterUnit);
    }



}
