/*
 * Handles the face-recognition licence for this device through three buttons: fetching a device
 * number from the server, applying a licence code, and checking the licence. getDeviceIdFromServer
 * stores the device number in SharedPreferencesHelper. Both licence calls read it back and refuse
 * to run while it is empty, so a fetch has to succeed first. Each request runs on the io scheduler
 * and delivers on the main thread, where the outcome is shown as a toast. A definite yes or no
 * from apply or check is recorded as the authorised flag in preferences. Only the device-number
 * request keeps its subscription, so onDestroy can cancel it and close its progress dialog.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.tc.sipintercom.R;
import com.tc.sipintercom.api.entity.Result;
import com.tc.sipintercom.api.service.TaskRemoteDataSource;
import com.tc.sipintercom.databinding.ActivityFaceAuthBinding;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.utils.HexUtils;
import com.tc.siplibrary.core.SharedPreferencesHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 功能描述：人脸识别授权
 */
public class FaceAuthActivity extends BaseToolbarActivity<ActivityFaceAuthBinding> {

    private SharedPreferencesHelper mPreferences;
    private TaskRemoteDataSource mTaskRepository;
    private ProgressDialog mProgressDialog;
    /**
     * Set in onSubscribe of the device-number request and cancelled in onDestroy, so a late reply
     * is not delivered to a finished screen.
     */
    private Subscription mDeviceIdSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = SharedPreferencesHelper.getInstance(FaceAuthActivity.this);
        mTaskRepository = new TaskRemoteDataSource(this);
        // Called before the click listeners are set, so the hardware API is configured before any
        // button can start a request.
        mTaskRepository.initHardWareApi("https://iot.intercom.example/");

        setMainTitle(getString(R.string.face_authorization));

        dataBind.auth.setOnClickListener(v -> {
            appleLicense();
        });
        dataBind.checkAuth.setOnClickListener(v -> {
            checkLicense();
        });
        dataBind.getDeviceId.setOnClickListener(v -> {
            getDeviceIdFromServer();
        });
    }

    @Override
    protected void onDestroy() {
        if (mDeviceIdSubscription != null) {
            mDeviceIdSubscription.cancel();
        }
        // Dismissing before super.onDestroy keeps the progress dialog's window from outliving the
        // activity.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 检查授权
     */
    private void checkLicense() {
        String deviceNo = mPreferences.getDeviceNo();
        String hardwareCode = mPreferences.getHardwareCode();

        // The device number stays empty until one has been stored, such as by a successful
        // getDeviceIdFromServer, so the check is refused until then.
        if (TextUtils.isEmpty(deviceNo)) {
            showToast(getString(R.string.code_not_exsit));
            return;
        }

        mTaskRepository.checkLicense(deviceNo, hardwareCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Boolean>>() {
                    @Override
                    public void accept(Result<Boolean> result) throws Exception {
                        // If isOk is false, the server's error is reported and the stored flag is
                        // left untouched. Only a true or false data value changes the flag.
                        if (result.isOk()) {
                            if (result.getData()) {
                                mPreferences.setQuavoVikAuth(true);
                                showToast(getString(R.string.authorized));
                            } else {
                                // A false answer clears an earlier authorised flag rather than
                                // only reporting it.
                                mPreferences.setQuavoVikAuth(false);
                                showToast(getString(R.string.unauthorized));
                            }
                        } else {
                            showToast(getString(R.string.error_code_num));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the request lands here and leaves the stored flag
                        // unchanged.
                        showToast(getString(R.string.network_wrong));
                    }
                });
    }

    /**
     * 授权
     *
     */
    private void appleLicense() {

        String deviceNo = mPreferences.getDeviceNo();
        // The hardware code is sent as its MD5 hash, the same form used when requesting a device
        // number.
        String hardwareCode = HexUtils.MD5(mPreferences.getHardwareCode());
        String licenseCode = dataBind.faceAuthCode.getText().toString().trim();
        if (TextUtils.isEmpty(deviceNo)) {
            showToast(getString(R.string.unauthorized_body_code));
            return;
        }
        if (TextUtils.isEmpty(licenseCode)) {
            showToast(getString(R.string.authorization_code_not_exsit));
            return;
        }
        // Length is checked after trimming. So " ABCD123 " (7 characters once trimmed) is
        // rejected, while "ABCD1234" passes. The three checks run in order, and only the first
        // failing one is reported.
        if (licenseCode.length() < 8) {
            showToast(getString(R.string.authorization_incomplete));
            return;
        }

        mTaskRepository.applyLicense(deviceNo, hardwareCode, licenseCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Boolean>>() {
                    @Override
                    public void accept(Result<Boolean> result) throws Exception {
                        if (result.isOk()) {
                            if (result.getData()) {
                                mPreferences.setQuavoVikAuth(true);
                                showToast(getString(R.string.authorization_success));
                            } else {
                                // As in checkLicense, a refusal resets the stored flag to false.
                                mPreferences.setQuavoVikAuth(false);
                                showToast(getString(R.string.authorization_fail));
                            }
                        } else {
                            showToast(getString(R.string.error_code_num));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast(getString(R.string.network_wrong));
                    }
                });

    }

    /**
     * 获取设备编号
     * 后台接口
     */
    private void getDeviceIdFromServer() {

        // The dialog is shown before the request and is closed by updateDeviceId on both the
        // success and the error path.
        showProgressDialog();

        String hardwareCode = mPreferences.getHardwareCode();
        hardwareCode = HexUtils.MD5(hardwareCode);
        // Sends the hashed hardware code together with two fixed literal strings.
        mTaskRepository.assignNumByRx(hardwareCode, "TC-5000D-H", "YOUR_PROJECT_ID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<String>>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        mDeviceIdSubscription = s;
                        // Unbounded demand, so the reply is delivered without further request
                        // calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Result<String> result) {
                        // A null data value skips the write and read steps but still reaches
                        // updateDeviceId, which then reports failure.
                        if (result.getData() != null) {
                            writeMcuNum(result.getData());
                            readMcuNum();
                        }
                        updateDeviceId(result.getData());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Passing an empty string sends errors through the same dialog dismissal
                        // and failure toast as a null data value.
                        updateDeviceId("");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void updateDeviceId(String data) {
        dismissDialog();
        // Null and empty both count as failure. The stored device number is replaced only on
        // success, so a failed fetch keeps any earlier value.
        if (!"".equals(data) && data != null) {
            dataBind.deviceIdText.setText(data);
            mPreferences.setDeviceNo(data);
            showToast(getString(R.string.get_device_id_num_successful));
        }else {
            showToast(getString(R.string.get_device_id_num_failed));
        }
    }
    private void showProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can close the dialog, but that does not cancel the request. Touches outside the
        // dialog are ignored.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle(getString(R.string.get_body_num));
        mProgressDialog.show();
    }

    private void dismissDialog() {
        // The dialog is null until the first fetch, so onDestroy can reach this without one having
        // been shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    private void writeMcuNum(String num) {
    }

    private void readMcuNum() {
    }





}
