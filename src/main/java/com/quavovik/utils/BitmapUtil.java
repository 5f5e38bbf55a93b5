/*
 * Turns raw YUV frames into bitmaps by compressing them to JPEG in memory and decoding the bytes,
 * saves bitmaps as JPEG files and rotates bitmaps with a matrix. The YUV path reuses
 * getBitmapFromByte, so an empty or undecodable JPEG result yields null.
 */
package com.quavovik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static Bitmap getBitmapFromYuvByte(byte[] data, int width, int height) {
        return getBitmapFromYuvByte(data, width, height, ImageFormat.NV21);
    }

    public static Bitmap getBitmapFromYuvByte(byte[] data, int width, int height, final int
            imageFormat) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        YuvImage yuvImage = new YuvImage(data, imageFormat, width, height, null);
        // Encodes the whole frame at JPEG quality 80; the null strides passed above make YuvImage
        // derive row strides from the width.
        yuvImage.compressToJpeg(new Rect(0, 0, width, height), 80, baos);
        return getBitmapFromByte(baos.toByteArray());
    }

    /**
     * Returns false for a null bitmap or when opening or writing the file throws; the stream is
     * closed whenever it was opened, and a failed close is only logged, not reported.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }

        FileOutputStream fos = null;
        boolean bFlag = true;
        try {
            fos = new FileOutputStream(file);
            // Writes at JPEG quality 90, replacing any existing file content because the stream
            // was opened without append.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            bFlag = false;
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bFlag;
    }


    /**
     * Returns null for null or empty input instead of handing it to the decoder, which itself
     * returns null for bytes it cannot decode.
     */
    public static Bitmap getBitmapFromByte(byte[] temp) {
        if (temp != null && temp.length != 0) {
            return BitmapFactory.decodeByteArray(temp, 0, temp.length);
        } else {
            return null;
        }
    }

    /**
     * Returns the very same bitmap when angle is 0; any other angle, even 360, builds a new bitmap
     * with filtering. Rotating a 640x480 bitmap by 90 gives 480x640.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Bitmap returnBm = bitmap;

        // 根据旋转角度，生成旋转矩阵
        if (angle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, true);
        }
        return returnBm;
    }
}
