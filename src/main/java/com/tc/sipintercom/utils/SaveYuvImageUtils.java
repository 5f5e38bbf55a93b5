/*
 * Turns one YUV camera frame into an image file. The YuvToBitmapUtil singleton converts the frame
 * to a Bitmap, which is rotated when the face detection orientation is non-zero and then saved
 * under ConfigParsed's image root. init hands the context to YuvToBitmapUtil, and destory passes
 * the release call on to it; both act on the same singleton that the save path uses.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.quavovik.QuavovikFaceConfig;
import com.quavovik.utils.BitmapUtil;
import com.quavovik.utils.FileUtils;

import java.io.File;

/**
 *  保存和处理开锁时的 yuv 视频帧 画面的工具类
 */
public class SaveYuvImageUtils {
      private static final String TAG = SaveYuvImageUtils.class.getSimpleName();

      private static SaveYuvImageUtils sInstance;
      private Context mContext;

      /**
       * Private, so the only instance comes from getInstance.
       */
      private SaveYuvImageUtils() {

      }

      public static SaveYuvImageUtils getInstance() {
            if (sInstance == null) {
                  synchronized (SaveYuvImageUtils.class) {
                        if (sInstance == null) {
                              sInstance = new SaveYuvImageUtils();
                        }
                  }
            }
            return sInstance;
      }

      public void init (Context context) {
            mContext = context;
            YuvToBitmapUtil.getInstance().init(mContext);
      }

      public YuvToBitmapUtil getYuvToBitmapUtil() {
            return YuvToBitmapUtil.getInstance();
      }

      /**
       * 保存 Yuv 二进制 Byte 数组数据
       * @param imageWidth
       * @param imageHeight
       * @param data
       * @param fileName
       * @return 保存的图片文件, 失败返回 null
       */
      public File saveUnlockYuvImage(int imageWidth, int imageHeight, byte[] data, String fileName) {
            File unlockImageFile = null;
            if (null != data) {
                  // The argument order here is data, width, height, unlike this method's own order
                  // of width, height, data.
                  Bitmap bitmap = YuvToBitmapUtil.getInstance().convertYuvToBitmap(data, imageWidth, imageHeight);
                  if (null != bitmap) {
                        if (QuavovikFaceConfig.getDetectOration() != 0) {  // 按检测角度旋转图片
                              // The rotated bitmap replaces the original before it is written, so
                              // the file holds the rotated picture; at orientation 0 the frame is
                              // saved as converted.
                              bitmap = BitmapUtil.rotaingImageView(QuavovikFaceConfig.getDetectOration(), bitmap);
                        }
                              // fileName is taken relative to ConfigParsed.getImageRootPath(), and
                              // checkFileAndMakeDirs is called on the target before the bitmap is
                              // written.
                              unlockImageFile = new File(ConfigParsed.getImageRootPath(), fileName);
                              FileUtils.checkFileAndMakeDirs(unlockImageFile);
                              // isSave is logged, and the File is dropped to null when saving
                              // reports false, so a non-null return means the image was
                              // written.
                              boolean isSave = BitmapUtil.saveBitmap(bitmap,unlockImageFile);
                              // 更新状态显示 保存结果
                              Log.i(TAG, "saveUnlockYuvImage: 保存本次通过摄像头获取的YUV视频帧数据图片结果： " +
                                      " " + isSave +  "抓拍存储路径为： " + unlockImageFile.getPath() + " " +
                                        "抓拍图像分辨率： " + imageWidth + " * " + imageHeight);
                              if (!isSave) {
                                    unlockImageFile = null;
                              }
                  } else {
                        // 更新状态显示  保存结果
                        Log.i(TAG, "保存开锁Yuv图片失败： Yuv数据转换为Bitmap失败");
                  }
            } else {
                  // 更新状态显示 保存结果
                  Log.i(TAG, "保存开锁Yuv图片失败： 传入的 imageData[] 为null");
            }
            // null here means one of three failures: no data, a failed conversion or a failed
            // save.
            return unlockImageFile;
      }

      /**
       * 释放本工具类的资源
       */
      public void destory() {
            YuvToBitmapUtil.getInstance().destory();
      }
}
