/*
 * Creates each native face-algorithm module the first time it is requested, keeps it for reuse,
 * and tears all of them down together. Every public getter checks its own field. When the field is
 * null, the getter builds the module through a private init method: that method constructs it with
 * the license from the YmFaceClient singleton, runs its init step and logs the elapsed
 * milliseconds. The private release methods run the matching uninit step and null the field, so a
 * getter called after destory builds a fresh instance. The stored Context is used only to resolve
 * the recognition database path.
 */
package com.quavovik.face;

import android.content.Context;
import android.util.Log;

import com.quavovik.core.YmFaceClient;

import quavovik.api.core.RSDeepFace;
import quavovik.api.core.RSDetect;
import quavovik.api.core.RSFaceAttr;
import quavovik.api.core.RSFaceQuality;
import quavovik.api.core.RSFaceRecognition;
import quavovik.api.core.RSHelmet;
import quavovik.api.core.RSLicense;
import quavovik.api.core.RSLivenessDetect;
import quavovik.api.core.RSOcclusion;
import quavovik.api.core.RSTrack;

/**
 * 算法模块初始化助手
 */
public class YmFaceModuleHelper {
    private static final String TAG = YmFaceModuleHelper.class.getSimpleName();

    /**
     * Held for the helper's lifetime and read only by getRsFaceRecognition, which passes it to
     * YmFaceClient to locate the databases directory.
     */
    private Context mContext;
    public YmFaceModuleHelper(Context context) {
        mContext = context;
    }

    /**
     * 释放掉所有模块
     */
    public void destory() {
        // Releases the modules in this order: track, deep face, detect, attributes, quality,
        // recognition, helmet, occlusion, then the two liveness modules. Each release is guarded
        // by its own null check, so modules that were never requested are skipped, and a second
        // call does nothing.
        this.releaseRsTrack();
        this.releaseRsDeepFace();
        this.releaseRsDetect();
        this.releaseRsFaceAttr();
        this.releaseRsFaceQuality();
        this.releaseRsFaceRecognition();
        this.releaseRsHelmet();
        this.releaseRSOcclusion();

        // The two liveness fields hold separate RSLivenessDetect instances. The RGB one is undone
        // with unInit and the infrared one with unInitInfrared, matching how each was initialised.
        this.releaseRsLivenessDetect();
        this.releaseRsLivenessDetectInfrared();
    }



    /* 跟踪 RSTrack */
    private RSTrack rsTrack = null;

    /**
     * 初始化 RSTrack 模块需要 RSLicense + 距离类型
     */
    private RSTrack initRsTrack(RSLicense license, float distanceType) {
        // Wall-clock start time. The difference logged below is the construction plus init cost in
        // milliseconds.
        long startTime = System.currentTimeMillis();
        RSTrack tmpRsTrack = new RSTrack(license);
        // The distance type is applied after construction and before init(), so it is in place
        // when the module initialises.
        tmpRsTrack.setDistanceType(distanceType);
        tmpRsTrack.init();
        Log.e(TAG, "初始化 RSTrack 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsTrack;
    }

    /**
     * 释放 RSTrack 模块
     */
    private void releaseRsTrack() {
        // Clearing the field after unInit keeps this idempotent and lets getRsTrack rebuild the
        // module later.
        if (rsTrack != null) {
            rsTrack.unInit();
            rsTrack = null;
            Log.i(TAG, "releaseRsTrack: 注销 RSTrack 模块完毕");
        }
    }

    /**
     * 获取实例
     */
    public RSTrack getRsTrack() {
        // Lazy creation. The first call with a null field reads the license and track distance
        // type from YmFaceClient and stores the result. Later calls return the same instance until
        // releaseRsTrack clears it.
        if (this.rsTrack == null) {
            this.rsTrack = this.initRsTrack(
                    YmFaceClient.getInstance().getRsLicense(),
                    YmFaceClient.getInstance().getTrackDistanceType()
            );
        }
        return this.rsTrack;
    }



    /* RSDeepFace */
    private RSDeepFace rsDeepFace = null;
    /**
     * Same pattern as the track module but with no extra setting: construct with the license,
     * init, log the duration.
     */
    private RSDeepFace initRsDeepFace(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSDeepFace tmpRsDeepFace = new RSDeepFace(license);
        tmpRsDeepFace.init();
        Log.e(TAG, "初始化 RSDeepFace 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsDeepFace;
    }
    private void releaseRsDeepFace() {
        if (rsDeepFace != null) {
            rsDeepFace.unInit();
            rsDeepFace = null;
            Log.i(TAG, "releaseRsDeepFace: 注销 RSDeepFace 模块完毕");
        }
    }
    /**
     * Builds the deep-face module on first use and caches it until destory releases it.
     */
    public RSDeepFace getRsDeepFace() {
        if (rsDeepFace == null) {
            this.rsDeepFace = initRsDeepFace(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsDeepFace;
    }


    /* 人脸识别 RSFaceRecognition */
    private RSFaceRecognition rsFaceRecognition = null;
    /**
     * Unlike the other modules, recognition is constructed with a databases path as well as the
     * license.
     */
    private RSFaceRecognition initRsFaceRecognition(RSLicense license, String databasesPath) {
        long startTime = System.currentTimeMillis();
        RSFaceRecognition tmpFaceRecognition = new RSFaceRecognition(license, databasesPath);
        tmpFaceRecognition.init();
        Log.e(TAG, "初始化 RSFaceRecognition 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpFaceRecognition;
    }
    private void releaseRsFaceRecognition() {
        if (rsFaceRecognition != null) {
            rsFaceRecognition.unInit();
            rsFaceRecognition = null;
            Log.i(TAG, "releaseRsFaceRecognition: 注销 RSFaceRecognition 模块完毕");
        }
    }
    public RSFaceRecognition getRsFaceRecognition() {
        if (rsFaceRecognition == null) {
            // The databases path is resolved from mContext each time the module is built, so a
            // rebuild after destory resolves it again.
            this.rsFaceRecognition =  this.initRsFaceRecognition(
                    YmFaceClient.getInstance().getRsLicense(),
                    YmFaceClient.getInstance().getAppDataDatabasesPath(mContext)
            );
        }
        return rsFaceRecognition;
    }

    /* 活体检测 RSLivenessDetect [双目红外] */
    private RSLivenessDetect rsLivenessInfrardDetect = null;
    /**
     * Uses initInfrared rather than init. That is what distinguishes this instance from the RGB
     * liveness module, although both use the same class.
     */
    private RSLivenessDetect initRsLivenessDetectInfrared(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSLivenessDetect tmpRsLivenessDetect = new RSLivenessDetect(license);
        tmpRsLivenessDetect.initInfrared();
        Log.e(TAG, "初始化 RSLivenessDetect【双目红外】 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsLivenessDetect;
    }
    private void releaseRsLivenessDetectInfrared() {
        if (rsLivenessInfrardDetect != null) {
            // Must be the infrared teardown, mirroring initInfrared in the init method above.
            rsLivenessInfrardDetect.unInitInfrared();
            rsLivenessInfrardDetect = null;
            Log.i(TAG, "releaseRsLivenessDetectInfrared: 注销 RSLivenessDetect【双目红外】 模块完毕");
        }
    }
    /**
     * Cached independently of getRsLivenessDetect, so requesting the infrared module never creates
     * or reuses the RGB one, and the reverse holds too.
     */
    public RSLivenessDetect getRsLivenessInfrardDetect() {
        if (rsLivenessInfrardDetect == null) {
            this.rsLivenessInfrardDetect = initRsLivenessDetectInfrared(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsLivenessInfrardDetect;
    }



    /* 活体检测 RSLivenessDetect [单目RGB可见光] */
    private RSLivenessDetect rsLivenessDetect = null;
    /**
     * Standard init() path for the RGB liveness instance.
     */
    private RSLivenessDetect initRsLivenessDetect(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSLivenessDetect tmpRsLivenessDetect = new RSLivenessDetect(license);
        tmpRsLivenessDetect.init();
        Log.e(TAG, "初始化 RSLivenessDetect【单目RGB可见光】 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsLivenessDetect;
    }
    private void releaseRsLivenessDetect() {
        if (rsLivenessDetect != null) {
            rsLivenessDetect.unInit();
            rsLivenessDetect = null;
            Log.i(TAG, "releaseRsLivenessDetect: 注销 RSLivenessDetect【单目RGB可见光】 模块完毕");
        }
    }
    /**
     * Lazily creates the RGB liveness module and returns the cached instance on later calls.
     */
    public RSLivenessDetect getRsLivenessDetect() {
        if (rsLivenessDetect == null) {
            this.rsLivenessDetect =  this.initRsLivenessDetect(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsLivenessDetect;
    }




    /* 人脸质量 RSFaceQuality */
    private RSFaceQuality rsFaceQuality = null;
    /**
     * Quality module: construct with the license, init, log the duration.
     */
    private RSFaceQuality initRsFaceQuality(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSFaceQuality tmpRsFaceQuality = new RSFaceQuality(license);
        tmpRsFaceQuality.init();
        Log.e(TAG, "初始化 RSFaceQuality 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsFaceQuality;
    }
    private void releaseRsFaceQuality() {
        if (rsFaceQuality != null) {
            rsFaceQuality.unInit();
            rsFaceQuality = null;
            Log.i(TAG, "releaseRsFaceQuality: 注销 RSFaceQuality 模块完毕");
        }
    }
    /**
     * Returns the cached quality module, creating it on the first call or the first call after
     * destory.
     */
    public RSFaceQuality getRsFaceQuality() {
        if (rsFaceQuality == null) {
            this.rsFaceQuality = this.initRsFaceQuality(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsFaceQuality;
    }


    /* 人脸检测 RSDetect*/
    private RSDetect rsDetect = null;
    /**
     * Detection module built the same way as the others, with only the license.
     */
    private RSDetect initRsDetect(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSDetect tmpRsDetect = new RSDetect(license);
        tmpRsDetect.init();
        Log.e(TAG, "初始化 RSDetect 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsDetect;
    }
    private void releaseRsDetect() {
        if (rsDetect != null) {
            rsDetect.unInit();
            rsDetect = null;
            Log.i(TAG, "releaseRsDetect: 注销 RSDetect 模块完毕");
        }
    }
    /**
     * Lazily creates and caches the detection module.
     */
    public RSDetect getRsDetect() {
        if (rsDetect == null) {
            this.rsDetect = this.initRsDetect(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsDetect;
    }

    /* 人脸属性 RSFaceAttr */
    private RSFaceAttr rsFaceAttr = null;
    /**
     * Attribute module: construct, init, log the duration.
     */
    private RSFaceAttr initRsFaceAttr(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSFaceAttr tmpRsFaceAttr = new RSFaceAttr(license);
        tmpRsFaceAttr.init();
        Log.e(TAG, "初始化 RSFaceAttr 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsFaceAttr;
    }
    private void releaseRsFaceAttr() {
        if (rsFaceAttr != null) {
            rsFaceAttr.unInit();
            rsFaceAttr = null;
            Log.i(TAG, "releaseRsFaceAttr: 注销 RSFaceAttr 模块完毕");
        }
    }
    /**
     * Returns the cached attribute module, building it when the field is null.
     */
    public RSFaceAttr getRsFaceAttr() {
        if (rsFaceAttr == null) {
            this.rsFaceAttr = initRsFaceAttr(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsFaceAttr;
    }

    /* 安全帽 RSHelmet */
    private RSHelmet rsHelmet = null;
    /**
     * Helmet module: construct with the license, init, log the duration.
     */
    private RSHelmet initRsHelmet(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSHelmet tmpRsHelmet = new RSHelmet(license);
        tmpRsHelmet.init();
        Log.e(TAG, "初始化 RSHelmet 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRsHelmet;
    }
    private void releaseRsHelmet() {
        if (rsHelmet != null) {
            rsHelmet.unInit();
            rsHelmet = null;
            Log.i(TAG, "releaseRsHelmet: 注销 RSHelmet 模块完毕");
        }
    }
    /**
     * Lazily creates and caches the helmet module until destory releases it.
     */
    public RSHelmet getRsHelmet() {
        if (rsHelmet == null) {
            this.rsHelmet = initRsHelmet(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsHelmet;
    }

    /* 遮挡 RSOcclusion */
    private RSOcclusion rsOcclusion = null;
    /**
     * Occlusion module: construct with the license, init, log the duration.
     */
    private RSOcclusion initRSOcclusion(RSLicense license) {
        long startTime = System.currentTimeMillis();
        RSOcclusion tmpRSOcclusion = new RSOcclusion(license);
        tmpRSOcclusion.init();
        Log.e(TAG, "初始化 RSOcclusion 模块耗时：  " + (System.currentTimeMillis() - startTime));
        return tmpRSOcclusion;
    }
    /**
     * Null check plus reset makes repeated release harmless and allows getRSOcclusion to rebuild
     * the module.
     */
    private void releaseRSOcclusion() {
        if (rsOcclusion != null) {
            rsOcclusion.unInit();
            rsOcclusion = null;
            Log.i(TAG, "releaseRSOcclusion: 注销 RSOcclusion 模块完毕");
        }
    }
    /**
     * Returns the cached occlusion module, creating it on the first call or after destory.
     */
    public RSOcclusion getRSOcclusion() {
        if (rsOcclusion == null) {
            this.rsOcclusion = initRSOcclusion(
                    YmFaceClient.getInstance().getRsLicense()
            );
        }
        return rsOcclusion;
    }
}
