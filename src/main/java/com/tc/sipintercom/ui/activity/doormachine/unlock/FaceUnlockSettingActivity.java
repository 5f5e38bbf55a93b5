/*
 * Shows the face-recognition settings layout. It extends AppCompatActivity directly rather than
 * BaseToolbarActivity, so it sets its content view itself.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tc.sipintercom.R;

//人脸识别设置

public class FaceUnlockSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_unlock_setting);

    }
}
