/*
 * Keeps one process-wide native face recognition instance backed by a database path and exposes
 * its user album. Through it, callers create users from 512-float features, add faces, look users
 * up by ID or UUID, delete them, and search for similar people. getInstance builds the single
 * object on first use, and init(String) with unInit reference-count the native handle so several
 * callers can share it. Every operation is synchronized on the instance and returns -1 or null
 * when the handle is -1. Overloads without a threshold supply 200.
 */
package quavovik.api.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import quavovik.api.base.RSInstanceTransaction;
import quavovik.api.enity.YMPerson;
import quavovik.jni.RSFaceJni;

/**
 * 人脸认证
 */
class RSFaceRecognitionImp extends RSInstanceTransaction {
    private static final String TAG = RSFaceRecognitionImp.class.getSimpleName();
    /**
     * Database location handed to native init; it is fixed by the first getInstance call.
     */
    private String db_path;
    private static RSFaceRecognitionImp instance;
    /**
     * Balance counters for shared init and unInit calls; the native instance is released only when
     * the two match.
     */
    private int initCount = 0, unInitCount = 0;

    private RSFaceRecognitionImp(RSLicense instance, String db_path) {
        licHandler = instance.handle;
        this.db_path = db_path;
    }

    //获取实例
    public static RSFaceRecognitionImp getInstance(RSLicense instance, String db_path){
        // Double-checked creation: only the first call's license and path are used, and arguments
        // of later calls are ignored.
        if (RSFaceRecognitionImp.instance == null){
            synchronized (RSFaceRecognitionImp.class){
                if (RSFaceRecognitionImp.instance == null){
                    RSFaceRecognitionImp.instance = new RSFaceRecognitionImp(instance, db_path);
                }
            }
        }
        return RSFaceRecognitionImp.instance;
    }

    //初始化
    synchronized public long init(String tag) {
        // Creates the native instance only for the first caller, or after a full release has reset
        // the count to 0; for example, two calls give initCount 2 and a single native init.
        if (initCount <= 0) {
            init();
        }
        initCount++;
        return handle;
    }

    /**
     * Overwrites handle on each call, so calling it directly bypasses the counting in
     * init(String).
     */
    @Override
    synchronized public void init() {
        handle = RSFaceJni.rsInitFaceRecognition(licHandler, db_path);
    }

    //反初始化
    synchronized public void unInit() {
        // Each call counts one release: with initCount at 2, the first call leaves unInitCount at
        // 1 and keeps the handle, while the second reaches 2, frees the native instance and resets
        // both counters to 0.
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
        } else {
            unInitCount++;
            if (initCount == unInitCount) {
                RSFaceJni.rsUnInitFaceRecognition(handle);
                initCount = 0;
                unInitCount = 0;
            }
        }
    }

    /*
     * @brief:设置认证分数
     * */
    synchronized void setRecognitionConfidence(float confidence) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
        } else {
            RSFaceJni.rsRecognitionSetConfidence(handle, confidence);
        }
    }

    /**
     * @brief:重置用户库
     */
    synchronized void resetAlbum(){
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
        }else{
            RSFaceJni.rsRecognitionResetAlbum(handle);
        }
    }

    /*
     * @brief:用户关联UUID
     * @param:userID 用户ID
     * @param:userUUID 用户UUID
     * */
    synchronized void setUuid(int userID, String userUUID){
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
        }else{
            RSFaceJni.rsRecognitionPersonSetUuid(handle, userID, userUUID);
        }
    }

    /*
     * @brief:根据用户ID来获取UUID
     * @param:userID 用户ID
     * */
    synchronized String getUuid(int userID){
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }
        return RSFaceJni.rsRecognitionPersonGetUuid(handle, userID);
    }

    /**
     * @brief:根据UUID来获取user id
     */
    synchronized int getPersonIdByUuid(String uid){
        // Linear scan that fetches all enrolled IDs and asks native code for each one's UUID until
        // one equals uid, so the cost grows with album size; -1 means no match.
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }
        List<Integer> persons = getEnrolledPersonIds();
        for (int person : persons) {
            if (RSFaceJni.rsRecognitionPersonGetUuid(handle, person).equals(uid)) {
                return person;
            }
        }
        return -1;
    }

    /*
     * @brief::根据uuid删除单个用户
     * @param:uuid 用户uuid
     * */
    synchronized int personDelete(String uuid) {
        // A positive ID from the lookup is deleted; otherwise the lookup value is returned
        // unchanged, for example -1 when no user has that uuid.
        int personID = getPersonIdByUuid(uuid);
        return  personID > 0 ? this.personDelete(personID) : personID;
    }

    /*
     * @brief:根据ID删除单个用户
     * @param:userID 用户ID
     * */
    synchronized int personDelete(int userID) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        } else {
            return RSFaceJni.rsRecognitionPersonDelete(handle, userID);
        }
    }

    /*
     * @brief:根据用户ID获取照片数量
     * @param:userID 用户ID
     * */
    synchronized int getFaceCountByPersonId(int userID){
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        }else{
            return RSFaceJni.rsGetFaceCountByPersonId(handle, userID);
        }
    }

    /*
     * @brief:获取用户数量
     * */
    synchronized int getAlbumSize() {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        } else {
            return RSFaceJni.rsRecognitionGetAlbumSize(handle);
        }
    }

    /*
     * @brief:获取所有用户列表
     * */
    synchronized List<Integer> getEnrolledPersonIds(){
        // Native code fills the list; a non-zero result gives null rather than a partial list.
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }
        ArrayList<Integer> mRet = new ArrayList<>();
        return RSFaceJni.rsGetEnrolledPersonIds(handle, mRet) == 0L ? mRet : null;
    }

    /*
     * @brief:根据用户ID获取所有特征
     * @param:userID 用户ID
     * */
    synchronized List<float[]> getFaceFeaturesByPersonId(int userID){
        // Each element is one stored feature array for that user; a non-zero native result gives
        // null.
        if(-1L == handle){
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        }else{
            ArrayList<float[]> mRet =  new ArrayList<>();
            return RSFaceJni.rsGetFaceFeaturesByPersonId(handle, userID, mRet) == 0L ? mRet : null;
        }
    }

    /*
     * @brief:创建单个用户
     * @param:face_feature 人脸特征
     * */
    synchronized int personCreate(float[] face_feature) {
        // Uses the default threshold of 200.
        return this.personCreate(face_feature, 200);
    }

    /*
     * @brief:创建单个用户
     * @param:face_feature 人脸特征
     * @param:threshold 阈值
     * */
    synchronized int personCreate(float[] face_feature, int threshold) {
        // Returns the native result, or -1 when the handle is unset or the feature is null; the
        // threshold is passed on as given.
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        } else if (null == face_feature) {
            Log.e(TAG, "feature is null");
            return -1;
        } else {
            return RSFaceJni.rsRecognitionPersonCreate(handle, face_feature, threshold);
        }
    }

    /*
     * @brief:创建单个用户
     * @param:face_feature 人脸特征
     * @param:threshold 阈值
     * @param:name 用户名
     * */
    synchronized int personCreateWithName(float[] face_feature, int threshold, String name) {
        // Same as personCreate with a threshold, plus a name passed to native code.
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        } else if (null == face_feature) {
            Log.e(TAG, "feature is null");
            return -1;
        } else {
            return RSFaceJni.rsRecognitionPersonCreateWithName(handle, face_feature, threshold, name);
        }
    }


    /*
     * @brief:为已存在用户添加人脸特征
     * @param:userID 用户ID
     * @param:feature 人脸特征
     * */
    synchronized int personAddFace(int userID, float[] feature) {
        // Adds the face with the default threshold of 200; the three-argument overload takes the
        // threshold explicitly.
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        } else if (null == feature) {
            Log.e(TAG, "feature is null");
            return -1;
        }
        return RSFaceJni.rsRecognitionPersonAddFace(handle, userID, feature, 200);
    }

    synchronized int personAddFace(int userID, float[] feature, int threshold) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return -1;
        } else if (null == feature) {
            Log.e(TAG, "feature is null");
            return -1;
        }
        return RSFaceJni.rsRecognitionPersonAddFace(handle, userID, feature, threshold);
    }

    /*
     * @brief:用户识别查找
     * @param:feature 特征列表
     * @return: 第一个匹配的用户信息
     * */
    synchronized YMPerson faceIdentification(float[] feature) {
        return this.faceIdentification(feature, 200);
    }

    /**
     * Returns the first entry of the native match list, or null when the handle is unset, the
     * feature is null or not 512 long, the native call fails, or nothing matches.
     */
    synchronized YMPerson faceIdentification(float[] feature, int threshold) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
        } else if (null == feature || 512 != feature.length) {
            Log.e(TAG, "feature parameter error !");
        } else {
            List<YMPerson> faces = new ArrayList<YMPerson>();
            List<YMPerson> mRet = null;
            // mRet stays null unless the native call returns 0, so a failure and an empty result
            // both end in the same null return below.
            mRet = RSFaceJni.rsFindSimilarPerson(handle, feature, threshold, faces) == 0L ? faces : mRet;

            if (null != mRet && mRet.size() > 0)
                return mRet.get(0);
        }
        return null;
    }

    /*
     * @brief:用户识别
     * @param:feature 特征列表
     * @return:返回全部用户信息
     * */
    synchronized List<YMPerson> findSimilarPerson(float[] feature) {
        return this.findSimilarPerson(feature, 200);
    }

    /**
     * Unlike faceIdentification, this returns the whole match list, possibly empty, whenever the
     * native call returns 0.
     */
    synchronized List<YMPerson> findSimilarPerson(float[] feature, int threshold) {
        if (-1L == handle) {
            Log.e(TAG, "Uninitialized, please initialize first !");
            return null;
        } else if (null == feature || 512 != feature.length) {
            Log.e(TAG, "feature parameter error !");
            return null;
        } else {
            ArrayList<YMPerson> mRet = new ArrayList<YMPerson>();
            return RSFaceJni.rsFindSimilarPerson(handle, feature, threshold, mRet) == 0L ? mRet : null;
        }
    }

}
