package com.quavovik.controller.faceOperate.abs;

import android.graphics.Bitmap;

import com.quavovik.controller.FaceOperateResult;

import java.io.File;
import java.util.List;

/**
 * Desc: 操作API接口
 */
public interface FaceControllerInterface {

    /**
     * 注册Bitmap图片中的人脸信息
     *
     * @param imageFile 待注册人脸的图片File文件
     * @param isRepeat  是否重复注册
     * @return faceId
     */
    public int registerFaceByImage(File imageFile, boolean isRepeat);

    /**
     * 识别Bitmap图片中的人脸信息
     *
     * @param imageFile 待识别人脸的图片File文件
     * @return faceId
     */
    public int identifyFaceByImage(File imageFile);

    /**
     * 检测Bitmap图片中是否包含人脸信息
     *
     * @param imageFile 待检测人脸的图片File文件
     */
    public FaceOperateResult detectPersonByImage(File imageFile, boolean isCorrect);

    /**
     * 提取人脸图片File中的【非遮挡】特征值
     *
     * @param imageFile 人脸图片的File文件
     */
    public float[] getFacePhotoFeatureByImage(File imageFile);

    /**
     * 提取人脸图片File中的【遮挡】特征值
     *
     * @param imageFile 人脸图片的File文件
     */
    public float[] getFacePhotoOcclusionFeatureByImage(File imageFile);

    /**
     * 提取人脸图片File中的【人证比对专用】特征值
     *
     * @param imageFile 人脸图片的File文件
     */
    public float[] getIdCardFacePhotoFeatureByImage(File imageFile);

    /**
     * 注册Bitmap图片中的人脸信息
     *
     * @param hasFaceBitmap 待注册人脸的图片bitmap
     * @param isRepeat      是否重复注册
     * @return faceId
     */
    public int registerFaceByBitmap(Bitmap hasFaceBitmap, boolean isRepeat);

    /**
     * 识别Bitmap图片中的人脸信息
     *
     * @param hasFaceBitmap 待识别人脸的图片bitmap
     * @return faceId
     */
    public int identifyFaceByBitmap(Bitmap hasFaceBitmap);

    /**
     * 检测Bitmap图片中是否包含人脸信息
     *
     * @param hasFaceBitmap 待检测人脸的图片bitmap
     */
    public FaceOperateResult detectPersonByBitmap(Bitmap hasFaceBitmap, boolean isSuit);

    /**
     * 提取人脸图片Bitmap中的【非遮挡】特征值
     */
    public float[] getFacePhotoFeatureByBitmap(Bitmap facePhotoBitmap);

    /**
     * 提取人脸图片Bitmap中的【遮挡】特征值
     */
    public float[] getFacePhotoOcclusionFeatureByBitmap(Bitmap facePhotoBitmap);

    /**
     * 提取人脸图片Bitmap中的【人证比对专用】特征值
     */
    public float[] getIdCardFacePhotoFeatureByBitmap(Bitmap idCardFacePhotoBitmap);

    /**
     * 获取当前已经注册的人脸数量
     */
    public int getRegisteredCount();

    /**
     * 获取当前已经注册的人脸Id列表
     */
    public List<Integer> getRegisteredFaceIdList();

    /**
     * 获取当前使用的算法版本号
     */
    public String getFaceSdkVersion();

    /**
     * 删除指定人脸Id的人脸信息
     */
    public int deleteFace(int faceId);

    /**
     * 清空设备中已注册的全部人脸
     */
    public int resetFaces();

}
