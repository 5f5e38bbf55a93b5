/*
 * Shows a camera preview with a translucent overlay above it and runs face identification on the
 * preview frames. startPreview opens the camera on an io thread, attaches it on the main thread
 * with this view as preview callback, and arms a 30-second timeout. Each frame then goes through
 * onPreviewFrame, which under detectLock tracks faces and starts at most one worker thread to
 * identify the largest one. Results and draw requests reach the main thread through resultHandler,
 * where a success cancels the timeout and the timeout reports onFailed(null). stopPreview releases
 * the camera and waits for the worker under the same lock.
 */
package com.tc.sipintercom.face.quavovik;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.tc.sipintercom.face.quavovik.util.TcSurfaceCameraUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import mobile.ReadFace.YMFace;
import mobile.ReadFace.YMFaceTrack;

public class QuavovikFaceRecognizeSurfaceView extends FrameLayout implements Camera.PreviewCallback {

    private static final String TAG = QuavovikFaceRecognizeSurfaceView.class.getSimpleName();

    private SurfaceView cameraPreviewView;

    private SurfaceView resultRectView;

    private YMFaceTrack faceTrack;

    private int surfaceViewWidth, surfaceViewHeight;

    /**
     * Preview frame size from the camera; a width of 0 means it has not been read yet and makes
     * the next frame read it again.
     */
    private int cameraVideoWidth, cameraVideoHeight;

    private int screenWidth, screenHeight;

    private float scaleBit;

    private TrackDrawUtil trackDrawUtil;

    /**
     * Milliseconds before resultHandler reports a timeout: 30 * 1000 = 30000, that is 30 seconds
     * after startPreview.
     */
    private static final int DETECT_FACE_TIMEOUT_TIME = 30 * 1000;

    private TcSurfaceCameraUtils cameraUtils;

    /*是否开启了活体校验*/
    private boolean isOpenLiveness = false;

    private QuavovikFaceRecognizeCallback mFaceRecognizeCallback;

    public QuavovikFaceRecognizeSurfaceView(Context context) {
        this(context, null);
    }

    public QuavovikFaceRecognizeSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuavovikFaceRecognizeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Log.e(TAG, "QuavovikFaceRecognizeView2: 被实例化了！！");

        init();
    }

    private void init() {

        Log.e(TAG, "init: QuavovikFaceRecognizeView2 正在执行初始化工作！");

        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getContext());
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        initCameraView();

        initYmFace();
    }

    private void initCameraView() {
        cameraPreviewView = new SurfaceView(getContext());
        addView(cameraPreviewView);

        // Runs later on the UI thread; the MATCH_PARENT by 360 size set here is replaced by
        // 480x360 once initCameraParma runs on the first frame.
        cameraPreviewView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 设置相机预览控件的大小！");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cameraPreviewView.getLayoutParams());
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = 360;
                cameraPreviewView.setLayoutParams(params);
            }
        });

        resultRectView = new SurfaceView(getContext());
        addView(resultRectView);

        resultRectView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 设置人脸框绘制控件的大小及配置参数！");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(resultRectView.getLayoutParams());
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = 360;
                resultRectView.setLayoutParams(params);
                //设置SurfaceView顶部
                resultRectView.setZOrderOnTop(true);
                // Z-order on top plus a translucent format let the preview beneath show through
                // wherever nothing is drawn on the overlay.
                resultRectView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }
        });

        initCamera();
    }

    private void initYmFace() {

        // Takes the tracker from the shared client; if it is null here, runDetectImageData repeats
        // this call on each frame.
        faceTrack = YmFaceClient.getInstance().getYmFaceTrack();

        trackDrawUtil = new TrackDrawUtil(getContext());
    }

    private void initCamera() {

        if (cameraPreviewView != null) {
            cameraUtils = new TcSurfaceCameraUtils(getContext(), cameraPreviewView.getHolder());
        }
    }

    private void initCameraAndPreview() {

        // initCamera runs on an io thread so opening the camera does not block the UI; the attach
        // and start steps are moved back to the main thread.
        Observable.just("").observeOn(Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String str) throws Exception {
                        return cameraUtils.initCamera();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean haveCamera) throws Exception {
                        // startPreview sets the detect flag right after scheduling this chain, so
                        // a false flag here means stopPreview ran while the camera was opening,
                        // and the just-opened camera is released instead of started.
                        if (!isStartDetect()) {
                            cameraUtils.destoryCamera();
                            return;
                        }
                        cameraUtils.setSurfaceHolder(cameraPreviewView.getHolder());
                        cameraUtils.attachCamera();
                        cameraUtils.setPreviewCallback(QuavovikFaceRecognizeSurfaceView.this);
                        // 打开相机
                        cameraUtils.startCameraPreview();
                    }
                });
    }

    /***
     * 开始人脸识别预览
     */
    public void startPreview() {
        Log.e(TAG, "&&&&startPreview: 阅面人脸 开始阅览以及识别&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

        initCameraAndPreview();

        // Taken under detectLock so the reset cannot land in the middle of a frame being tracked
        // with the old size.
        synchronized (detectLock) {
            cameraVideoWidth = 0; //通过开启一次检测清空图像宽度来再次触发记录相机参数
        }

        setStartDetect(true);

        // Arms the timeout; a successful identification or stopPreview cancels it, otherwise
        // onFailed(null) fires after 30 seconds.
        resultHandler.sendEmptyMessageDelayed(MSG_DETECT_FACE_TIMEOUT, DETECT_FACE_TIMEOUT_TIME);
    }

    /**
     * 停止人脸识别预览，释放相机
     */
    public void stopPreview() {
        Log.e(TAG, "$$$$$$$$$$$$$$$$$$ stopPreview: 阅面人脸 停止阅览以及识别 $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");

        // Cancelled first so a pending timeout cannot report a failure after the view was stopped.
        resultHandler.removeMessages(MSG_DETECT_FACE_TIMEOUT);

        // Holding detectLock waits for any frame currently inside runDetectImageData, so the
        // camera is not released in the middle of tracking.
        synchronized (detectLock) {
            if (cameraUtils != null) {
                cameraUtils.stopCameraPreview();
                cameraUtils.destoryCamera();
            }

            setStartDetect(false);

            if (oneThanNThread != null) {
                try {
                    Log.e(TAG, "stopPreview: 结束识别： oneThanNThread 执行join() 操作,等待线程结束本次流程");
                    // Blocks the calling thread, still holding detectLock, until the running
                    // identification returns; a match it finds is still posted to resultHandler.
                    oneThanNThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG, "stopPreview: oneThanNThread 执行join() 操作 失败:  " + e.getMessage());
                }

                oneThanNThread = null;
            }
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Called on every frame but only does work while cameraVideoWidth is 0, which is the first
        // frame after startPreview.
        initCameraParma();

        if (isStartDetect()) {
            synchronized (detectLock) {
                runDetectImageData(data);
            }
        }
    }

    /**
     * 人脸识别处理触发
     *
     * @param bytes 相机预览的一帧图像数据
     */
    private void runDetectImageData(final byte[] bytes) {

        // Without a tracker this frame is dropped and the lookup is repeated; the next frame uses
        // the tracker if one was returned.
        if (faceTrack == null) {
            initYmFace();
            return;
        }

        // While an identification runs it uses the tracker state, so this frame is dropped.
        if (isOneThanNThreadBusy) {
            return;
        }

        // Frame size comes from initCameraParma; the list holds one YMFace per tracked face, and
        // null or empty means no face in this frame.
        List<YMFace> ymFaceList = faceTrack.trackMulti(bytes, cameraVideoWidth, cameraVideoHeight);
        //计算人脸框数，并通过Handle传递至主线程进行绘制
        if (ymFaceList != null && ymFaceList.size() > 0) {
            /*识别并展示人脸*/
            drawFaceToSurface(ymFaceList);

            /*进行人脸识别，暂时只识别返回面积最大的人脸*/
            if (!isOneThanNThreadBusy && isStartDetect()) {
                // Picks the face with the largest getRect()[2]; on a tie the later index wins, for
                // example values 50, 80, 80 give index 2.
                int anaIndex = 0;
                for (int i = 1; i < ymFaceList.size(); i++) {
                    anaIndex = ymFaceList.get(anaIndex).getRect()[2] > ymFaceList.get(i).getRect()[2] ? anaIndex : i;
                }

                final int anaIndex2 = anaIndex;

                // At most one identification runs at a time. The busy flag is set before the thread
                // starts.
                isOneThanNThreadBusy = true;
                // The worker queries the tracker by index anaIndex2, which refers to this frame's
                // tracking result; frames arriving meanwhile return early on the busy flag, so no
                // newer trackMulti call runs before it finishes.
                oneThanNThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        isOneThanNThreadBusy = true;
                        /*耗时操作,长时间阻塞*/
                        byte[] cloneBytes = new byte[bytes.length];
                        System.arraycopy(bytes, 0, cloneBytes, 0, bytes.length);

                        // 人脸质量评价，这里可以打印query的质量
                        final int faceQuality = faceTrack.getFaceQuality(anaIndex2);

                        /*识别到的人脸ID*/
                        int personID = faceTrack.identifyPerson(anaIndex2);
                        // A positive id counts as a match; any other value posts nothing and the
                        // timeout keeps running.
                        if (personID > 0) {
                            float fScore =  faceTrack.getRecognitionConfidence();

                            if (isOpenLiveness()) {
                                /*通过活体检测*/
                                int[] livenessResult = faceTrack.livenessDetect(anaIndex2);
                                // A match with liveness on needs a non-null result whose first
                                // element is positive; otherwise it is dropped and a later frame
                                // may try again.
                                if (livenessResult != null && livenessResult[0] > 0) {
                                    Log.e(TAG, "1：N人脸识别成功并通过了活体检测：  识别到的用户id为：  " + personID + "  可信度：  " + fScore + "  人脸质量：  " + faceQuality);
                                    resultHandler.sendMessage(resultHandler.obtainMessage(MSG_DETECT_FACE_SUCESS, personID));
                                }
                            } else {
                                /*非活体检测*/
                                Log.e(TAG, "1：N人脸识别成功：  识别到的用户id为：  " + personID + "  可信度：  " + fScore + "  人脸质量：  " + faceQuality);
                                resultHandler.sendMessage(resultHandler.obtainMessage(MSG_DETECT_FACE_SUCESS, personID));
                            }
                        }

                        // Cleared at the end of each run, match or not, so the next frame with a
                        // face may start a new worker.
                        isOneThanNThreadBusy = false;
                    }
                });
                oneThanNThread.start();
            }
        } else {
            Log.i(TAG, "runDetectImageData: 识别不到人脸，该帧图像数据大小：  " + bytes.length);
        }

    }

    private Thread oneThanNThread;
    /**
     * Volatile because the worker thread writes it and the preview callback reads it; it is set to
     * true before the worker starts so the next frame cannot start a second one.
     */
    private volatile boolean isOneThanNThreadBusy = false;

    /**
     * 绘制人脸
     *
     * @param list 检测到的人脸列表
     */
    private void drawFaceToSurface(List<YMFace> list) {
        resultHandler.sendMessage(resultHandler.obtainMessage(MSG_DETECT_FACE_DRAW_RECT, list));
    }

    private void initCameraParma() {
        // Runs once per startPreview, since startPreview resets the width to 0.
        if (cameraVideoWidth == 0) {
            cameraPreviewView.getLayoutParams().width = 480;
            cameraPreviewView.getLayoutParams().height = 360;
            // 申请重新布局
            cameraPreviewView.requestLayout();
            resultRectView.getLayoutParams().width = 480;
            resultRectView.getLayoutParams().height = 360;
            resultRectView.requestLayout();

            surfaceViewWidth = cameraPreviewView.getLayoutParams().width;
            surfaceViewHeight = cameraPreviewView.getLayoutParams().height;
            // The preview size is read from the camera helper, so the camera must be initialized
            // before the first frame arrives.
            cameraVideoWidth = cameraUtils.getPreviewSize().width;
            cameraVideoHeight = cameraUtils.getPreviewSize().height;
            // 计算缩放比例
            if (screenWidth < screenHeight) {
                scaleBit = surfaceViewWidth / (float) cameraVideoHeight;
            } else {
                scaleBit = surfaceViewHeight / (float) cameraVideoHeight;
            }

            Log.e(TAG, Thread.currentThread().getName() + "  初始化参数成功！ 相机预览SurfaceView的宽为：  " + surfaceViewWidth + "  高为："
                    + "  " + surfaceViewHeight + "\n相机Camera图像分辨率的宽为：  " + cameraVideoWidth + "   高为：   " + cameraVideoHeight
                    + "  缩放比率为：  " + scaleBit + "\n  设备屏幕方向为：  " + getResources().getConfiguration().orientation);
        }
    }

    /***
     * 人脸信息发送给主线程 更新
     */
    private static final int MSG_DETECT_FACE_SUCESS = 0;
    /**
     * Message codes for resultHandler: 0 is success with the person id in obj, 1 is timeout, and 2
     * carries a face list in obj.
     */
    private static final int MSG_DETECT_FACE_TIMEOUT = 1;
    private static final int MSG_DETECT_FACE_DRAW_RECT = 2;

    /***
     * 是否处于开启了 人脸识别状态
     * [true] 开启
     */
    private boolean isStartDetect = false;

    //线程安全锁
    private final Object detectLock = new Object();

    public boolean isStartDetect() {
        return isStartDetect;
    }

    public void setStartDetect(boolean startDetect) {
        isStartDetect = startDetect;
    }

    public void setFaceRecongnizeCallback(QuavovikFaceRecognizeCallback faceRecongnizeCallback) {
        mFaceRecognizeCallback = faceRecongnizeCallback;
    }


    /**
     * Created with the no-argument constructor, so it delivers on the looper of the thread that
     * builds the view; the worker thread and the preview callback post here instead of calling the
     * callback themselves.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DETECT_FACE_SUCESS: //人脸识别成功
                    // Removing the timeout here means no onFailed(null) follows a success.
                    resultHandler.removeMessages(MSG_DETECT_FACE_TIMEOUT);//关闭超时倒计时

                    int recognizeID = (Integer) msg.obj;
                    break;

                case MSG_DETECT_FACE_TIMEOUT://识别超时
                    // Reports the timeout as a failure with no result object, as the callback
                    // interface allows.
                    if (mFaceRecognizeCallback != null) {
                        mFaceRecognizeCallback.onFailed(null);
                    }
                    break;

                case MSG_DETECT_FACE_DRAW_RECT://检测到人脸
                    List<YMFace> ymFaceList = (List<YMFace>) msg.obj;
                    break;
            }
        }
    };

    /**
     * Read by the worker for each match; when true, a match also needs livenessDetect to pass.
     */
    public boolean isOpenLiveness() {
        return isOpenLiveness;
    }

    public void setOpenLiveness(boolean isOpenLiveness) {
        this.isOpenLiveness = isOpenLiveness;
    }
}
