/*
 * Turns camera frame bytes and encoded image bytes into Android Bitmaps, rotates bitmaps, and
 * saves them as JPEG files. A YUV frame goes through YuvImage into an in-memory JPEG at quality
 * 80, and getBitmapFromByte then decodes those bytes; saveBitmap writes at quality 90.
 */
package com.tc.sipintercom.face.quavovik.util;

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
import java.io.OutputStream;

public class BitmapUtil {

    /**
     * Treats the frame as NV21 when no format is given.
     */
    public static Bitmap getBitmapFromYuvByte(byte[] yuvData, int width, int height) {

        return getBitmapFromYuvByte(yuvData, width, height, ImageFormat.NV21);

    }

    public static Bitmap getBitmapFromYuvByte(byte[] yuvData, int width, int height, int imageFormat) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        YuvImage yuv = new YuvImage(yuvData, imageFormat, width, height, null);

        // The whole frame rectangle is compressed, so width and height must match the layout of
        // yuvData.
        yuv.compressToJpeg(new Rect(0, 0, width, height), 80, baos);

        byte[] rawImage = baos.toByteArray();

        return getBitmapFromByte(rawImage);
    }

    /**
     * 将byte数组转换成bitmap，数组为null或为空时返回null
     */
    public static Bitmap getBitmapFromByte(byte[] temp) {
        // Null or empty input returns null without calling BitmapFactory, and decodeByteArray also
        // returns null for bytes it cannot decode.
        if (temp != null && temp.length != 0) {
            return BitmapFactory.decodeByteArray(temp, 0, temp.length);
        }

        return null;
    }

    public static boolean saveBitmap(Bitmap bm, File file) {

        if (bm == null) {
            return false;
        }

        OutputStream outStream = null;
        try {
            // FileOutputStream replaces any existing file content; any exception while opening,
            // compressing or flushing is caught and reported as false.
            outStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
            outStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // createBitmap sizes the result to the rotated bounds, so a 640x480 bitmap rotated by 90
        // comes back 480x640.
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


}
