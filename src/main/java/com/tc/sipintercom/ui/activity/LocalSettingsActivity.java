/*
 * Shows the activity_local_settings layout and does nothing else.
 */
package com.tc.sipintercom.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tc.sipintercom.R;

public class LocalSettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_settings);
    }
}
