// Stand-in for the AndPermission library, written for this project: checks runtime permissions
// and asks the system for the missing ones through ActivityCompat.requestPermissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private static final int REQUEST_CODE = 1;

    private AndPermission() {
    }

    /** True if every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static final class Options {
        private final Activity mActivity;

        private Options(Activity activity) {
            mActivity = activity;
        }

        public RuntimeRequest runtime() {
            return new RuntimeRequest(mActivity);
        }
    }

    public static final class RuntimeRequest {
        private final Activity mActivity;
        private String[] mPermissions = new String[0];
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        private RuntimeRequest(Activity activity) {
            mActivity = activity;
        }

        public RuntimeRequest permission(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public RuntimeRequest onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public RuntimeRequest onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        /**
         * If all the permissions are granted, calls onGranted with them. Otherwise asks the system
         * for the missing ones and calls onDenied with those: the answer comes later, to the
         * activity, and nothing here waits for it.
         */
        public void start() {
            List<String> denied = getDeniedPermissions(mActivity, mPermissions);
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(Arrays.asList(mPermissions));
                }
                return;
            }
            ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), REQUEST_CODE);
            if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }
}
