/*
 * Android service that sets up device hardware when created. onCreate starts a worker thread that
 * waits 3000 ms, then in sequence inits the serial port, the camera id type utility, and the face
 * SDK. It finishes by storing a hardware code derived from the CPU serial. GPIO init runs at once
 * on the main thread, so it precedes that background work. onDestroy tears down the serial port
 * and GPIO.
 */
package com.tc.sipintercom.ui.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.quavovik.utils.camera.CameraIdTypeUtils;
import com.tc.sipintercom.entity.HptAppModuleConfig;
import com.tc.sipintercom.utils.CpuUtils;
import com.tc.sipintercom.utils.HexUtils;
import com.tc.sipintercom.utils.face.FaceIdentifyPersistent;
import com.tc.siplibrary.core.SharedPreferencesHelper;

public class TC5000DXL4HardwareService extends Service {

    private static final String TAG = TC5000DXL4HardwareService.class.getSimpleName();

    /**
     * Static and volatile so that a write from one thread is seen by others reading it through the
     * class.
     */
    public static volatile boolean isRegisterCard = false;

    private boolean isWriteMac = false;

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e(TAG, "onCreate: 正在执行onCreate()---");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // One try covers every step, so an exception in any step skips all later ones and
                // is only printed.
                try {
                    Thread.sleep(3000);
                    initSerialPort();
                    CameraIdTypeUtils.getInstance().init(getApplicationContext());
                    CameraIdTypeUtils.getInstance().checkCheShenCameraIdType();
                    initFace();
                    // The hardware code is the MD5 of the CPU serial, stored through
                    // SharedPreferencesHelper.
                    SharedPreferencesHelper.getInstance(TC5000DXL4HardwareService.this).setHardwareCode(HexUtils.MD5(CpuUtils.getCPUSerial()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        initGpio();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind: onBind()---");
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand: onStartCommand()---");
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destorySerialPort();
        destoryGpio();
    }

    private void initGpio() {
    }

    private void destoryGpio() {

    }


    protected void initSerialPort() {
    }


    protected void destorySerialPort() {
    }

    private void initFace() {
        HptAppModuleConfig config = new HptAppModuleConfig();
        // Guarded so the face SDK is initialized at most once even if the service is created
        // again.
        if (!FaceIdentifyPersistent.get().isInitedSDK()) {
            FaceIdentifyPersistent.get().init(getApplicationContext());
        }
    }
}
