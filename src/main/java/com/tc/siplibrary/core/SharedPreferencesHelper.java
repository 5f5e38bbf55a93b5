/*
 * Keeps one helper over a single private SharedPreferences file and reads and writes each value
 * under its own key, with a default for the password, the call volume and the auth flag.
 * getInstance hands every caller the same helper until a different application context arrives.
 * The account goes in as Gson JSON, so fields missing from a stored string keep what
 * SipAccountData's no-arg constructor sets. Writes use apply(), so a get right after a set in this
 * process already sees the new value.
 */
package com.tc.siplibrary.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Values the SIP library keeps for the app in SharedPreferences: the registered account (as
 * JSON), the project (installer) password, the call volume, the device's hardware code and
 * number, and the face-SDK authorisation flag.
 */
public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "sip_library";
    private static final String KEY_REGISTER_ACCOUNT = "register_account";
    private static final String KEY_PROJECT_PASSWORD = "project_password";
    private static final String KEY_CALL_VOL = "call_vol";
    private static final String KEY_HARDWARE_CODE = "hardware_code";
    private static final String KEY_DEVICE_NO = "device_no";
    private static final String KEY_QUAVOVIK_AUTH = "quavovik_auth";
    /**
     * The administrator password the app already defines as default
     * (PropertyDefaultValue.CFG_EQUIPMENT_SYSTEM_PWD); the door keypad only types digits.
     */
    private static final String DEFAULT_PROJECT_PASSWORD = "159357";
    /**
     * Within the voice-call range of any device (AOSP's maximum is 5).
     */
    private static final int DEFAULT_CALL_VOL = 5;

    /**
     * Shared by all callers; replaced only when getInstance is given a different application
     * context.
     */
    private static SharedPreferencesHelper instance;

    private final Context appContext;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreferencesHelper(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        // Prefers the application context so the helper does not keep an Activity alive; falls
        // back to the given context when getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compared by identity: a different application context, as in tests, gets a fresh helper
        // over its own preferences.
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedPreferencesHelper(appContext);
        }
        return instance;
    }

    /**
     * Null until an account has been stored.
     */
    public SipAccountData getRegisterAccount() {
        String json = preferences.getString(KEY_REGISTER_ACCOUNT, null);
        // Gson builds the object through the no-arg constructor, so a field absent from the JSON
        // keeps its default, such as port 5060. A malformed string makes fromJson throw.
        return json == null ? null : gson.fromJson(json, SipAccountData.class);
    }

    public void putRegisterAccount(SipAccountData sipAccountData) {
        // apply() updates the in-memory copy at once and writes to disk in the background.
        preferences.edit().putString(KEY_REGISTER_ACCOUNT, gson.toJson(sipAccountData)).apply();
    }

    public String getProjectPassword() {
        return preferences.getString(KEY_PROJECT_PASSWORD, DEFAULT_PROJECT_PASSWORD);
    }

    public void setProjectPassword(String projectPassword) {
        preferences.edit().putString(KEY_PROJECT_PASSWORD, projectPassword).apply();
    }

    public int getCallVol() {
        return preferences.getInt(KEY_CALL_VOL, DEFAULT_CALL_VOL);
    }

    public void setCallVol(int callVol) {
        preferences.edit().putInt(KEY_CALL_VOL, callVol).apply();
    }

    /**
     * Null until set; no default is derived for it.
     */
    public String getHardwareCode() {
        return preferences.getString(KEY_HARDWARE_CODE, null);
    }

    public void setHardwareCode(String hardwareCode) {
        preferences.edit().putString(KEY_HARDWARE_CODE, hardwareCode).apply();
    }

    public String getDeviceNo() {
        return preferences.getString(KEY_DEVICE_NO, null);
    }

    public void setDeviceNo(String deviceNo) {
        preferences.edit().putString(KEY_DEVICE_NO, deviceNo).apply();
    }

    public boolean getQuavoVikAuth() {
        return preferences.getBoolean(KEY_QUAVOVIK_AUTH, false);
    }

    public void setQuavoVikAuth(boolean auth) {
        preferences.edit().putBoolean(KEY_QUAVOVIK_AUTH, auth).apply();
    }
}
