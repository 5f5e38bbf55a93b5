/*
 * Main screen. With no SIP account id it hands over to LoginActivity. Otherwise it shows
 * MainVFragment in portrait or MainHFragment in landscape, and replaces that fragment on each new
 * intent and configuration change. The back key sends the task to the background instead of
 * closing it, and BaseActivity's auto-finish listener can close the screen.
 */
package com.tc.sipintercom.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.tc.sipintercom.R;
import com.tc.sipintercom.ui.fragment.MainHFragment;
import com.tc.sipintercom.ui.fragment.MainVFragment;
import com.tc.sipintercom.utils.CommonUtils;
import com.tc.sipintercom.utils.Constants;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.EventBus;

public class HomeActivity extends BaseActivity implements BaseActivity.AutoFinishActivityListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early return skips registering the auto-finish listener.
        if (Constants.SipAccountID.equals("")) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        addAutoFinishActivityListener(this);
        // methodId defaults to 0 and reaches only the landscape fragment.
        int methodId = getIntent().getIntExtra("methodId", 0);
        Log.d("HomeActivity", "onCreate: " + methodId);
        if (CommonUtils.isPortrait(this)) {
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.container, new MainVFragment())
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.container, new MainHFragment(methodId))
                    .commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("HomeActivity", "onNewIntent: ");
        int methodId = intent.getIntExtra("methodId", 0);
        Log.d("HomeActivity", "onNewIntent: " + methodId);
        if (CommonUtils.isPortrait(this)) {
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.container, new MainVFragment())
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new MainHFragment(methodId))
                    .commit();
        }
        // Permissions are checked only when a new intent arrives; the granted and denied callbacks
        // do nothing.
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!AndPermission.hasPermissions(this, permissions)) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions1 -> {
                    })
                    .onDenied(permissions1 -> {
                    })
                    .start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键，将应用移到后台而不退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the activity stays alive in the background.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeAutoFinishActivityListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilt on rotation; the landscape fragment gets 0, so a methodId from an earlier intent
        // is not carried over.
        if (CommonUtils.isPortrait(this)) {
            getSupportFragmentManager()
                    .beginTransaction().replace(R.id.container, new MainVFragment())
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new MainHFragment(0))
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void autoFinish() {
        // runOnUiThread lets autoFinish be called from any thread.
        runOnUiThread(() -> {
            finish();
        });
    }
}
