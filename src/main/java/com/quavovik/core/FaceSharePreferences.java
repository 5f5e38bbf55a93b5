/*
 * Process-wide store for face SDK settings. init opens one private SharedPreferences file, after
 * which get returns the shared instance, whose getters and setters read and write four keys
 * through static helpers. init must run first, because until then get returns null and every
 * helper dereferences preferences that are not yet open.
 */
package com.quavovik.core;

import android.content.Context;
import android.content.SharedPreferences;

public class FaceSharePreferences {

    private static FaceSharePreferences mFaceSharePreferences;
    /**
     * Opened once by initSP and shared by every helper; it stays null until init runs.
     */
    private static SharedPreferences mPreferences;

    public static FaceSharePreferences get() {
        return mFaceSharePreferences;
    }

    /**
     * Repeat calls keep the first instance and the first opened preferences, so a context passed
     * later is ignored.
     */
    public static void init(Context context) {
        if (mFaceSharePreferences == null) {
            mFaceSharePreferences = new FaceSharePreferences();
        }
        initSP(context, "TcQuavovikFaceSdk");
    }

    private static void initSP(Context context, String spName) {
        if (mPreferences == null) {
            // The file is named "TcQuavovikFaceSdk_sp" and is private to the app.
            mPreferences = context.getSharedPreferences(spName + "_sp", Context.MODE_PRIVATE);
        }
    }

    private static SharedPreferences.Editor getEditor() {
        return mPreferences.edit();
    }

    /**
     * Writes use apply, so the in-memory value is visible at once while the disk write happens in
     * the background.
     */
    private static void saveString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    private static void saveBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    private static void saveInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    private static void saveFloat(String key, float value) {
        mPreferences.edit().putFloat(key, value).apply();
    }

    private static boolean contains(String key) {
        return mPreferences.contains(key);
    }

    /**
     * A missing key reads back as an empty string, so callers can't tell an unset key from a
     * stored empty value.
     */
    private static String getString(String key) {
        return mPreferences.getString(key, "");
    }

    private static String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    /**
     * A missing key reads back as false here.
     */
    private static boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    private static boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    private static float getFloat(String key) {
        return mPreferences.getFloat(key, 0);
    }

    /**
     * The int getters fall back to the supplied default, or to 0 in the one-argument form.
     */
    private static int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    private static int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    private static void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }

    private static final String FACE_SDK_VERSION_TYPE = "face_sdk_version_type";

    public String getFaceSdkVersionType() {
        return getString(FACE_SDK_VERSION_TYPE);
    }

    public void setFaceSdkVersionType(String config) {
        saveString(FACE_SDK_VERSION_TYPE, config);
    }


    private static final String FORMAL_FACE_SDK_AUTH_TYPE = "formal_face_sdk_auth_type";

    public String getFormalFaceSdkAuthType() {
        return getString(FORMAL_FACE_SDK_AUTH_TYPE);
    }

    public void setFormalFaceSdkAuthType(String config) {
        saveString(FORMAL_FACE_SDK_AUTH_TYPE, config);
    }

    private static final String FACE_SDK_VERSION_INFO = "face_sdk_version_info";

    public String getFaceSdkVersionInfo() {
        return getString(FACE_SDK_VERSION_INFO);
    }

    public void setFaceSdkVersionInfo(String config) {
        saveString(FACE_SDK_VERSION_INFO, config);
    }


    private static final String IS_TEST_AUTHORIZATION_FACE_SDK = "is_test_authorization_face_sdk";

    /**
     * Defaults to false when nothing was stored; use checkTestAuthorizationFaceSdkConfigExist to
     * tell a stored false from no value.
     */
    public boolean isTestAuthorizationFaceSdk() {
        return getBoolean(IS_TEST_AUTHORIZATION_FACE_SDK, false);
    }

    /**
     * True only if the key was saved and not removed since, whatever its value.
     */
    public boolean checkTestAuthorizationFaceSdkConfigExist() {
        return contains(IS_TEST_AUTHORIZATION_FACE_SDK);
    }

    public void setIsTestAuthorizationFaceSdk(boolean isTest) {
        saveBoolean(IS_TEST_AUTHORIZATION_FACE_SDK, isTest);
    }
}
