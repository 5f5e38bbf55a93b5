/*
 * Wraps one SharedPreferences file behind a lazily created singleton that offers typed setters,
 * batch setters and getters with defaults. get() only builds an empty instance, so
 * initPropertyPreference must run before any read or write; until then mSharedPreferences is null,
 * and every method that uses it throws NullPointerException. Each setter opens its own editor and
 * applies it, so a write shows in memory at once and reaches disk in the background.
 */
package com.tc.sipintercom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PropertyPreference {

    /**
     * Name of the private preferences file that initPropertyPreference opens.
     */
    private static final String PROPERTY_FILENAME = "V5_door_property";
    private static PropertyPreference propertyPreference = null;
    private Context mApplicationContext;
    private SharedPreferences mSharedPreferences;

    PropertyPreference() {
    }

    public static PropertyPreference get() {
        if (propertyPreference == null) {
            synchronized (PropertyPreference.class) {
                if (propertyPreference == null) {
                    propertyPreference = new PropertyPreference();
                }
            }
        }
        return propertyPreference;
    }

    /**
     * Instances built here read the app's default preferences file, not V5_door_property, so they
     * see different data from the initialised singleton.
     */
    public PropertyPreference(Context appContext) {
        mApplicationContext = appContext;
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    /**
     * Calling this again swaps in the new context and reopens the file; the instance keeps only
     * the latest one.
     */
    public void initPropertyPreference(Context context) {
        mApplicationContext = context;
        mSharedPreferences = mApplicationContext.getSharedPreferences(PROPERTY_FILENAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the open file, including keys not named in PropertyKey.
     */
    public void clearAllSharePreferencesConfig() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public String getSharedPreferencesFilename() {
        return PROPERTY_FILENAME;
    }

    public void set(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * The loop runs keys.length times. A shorter values array throws
     * ArrayIndexOutOfBoundsException, and extra entries in a longer one are ignored. All pairs go
     * through one editor and one apply, so they are stored together.
     */
    public void set(String[] keys, String[] vaules) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (int i = 0; i < keys.length; i ++) {
           editor.putString(keys[i], vaules[i]);
        }
        editor.apply();
    }

    public void set(String[] keys, int[] vaules) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (int i = 0; i < keys.length; i ++) {
            editor.putInt(keys[i], vaules[i]);
        }
        editor.apply();
    }

    public void set(String[] keys, float[] vaules) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (int i = 0; i < keys.length; i ++) {
            editor.putFloat(keys[i], vaules[i]);
        }
        editor.apply();
    }

    public void set(String[] keys, boolean[] vaules) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (int i = 0; i < keys.length; i ++) {
            editor.putBoolean(keys[i], vaules[i]);
        }
        editor.apply();
    }


    public void set(String key, long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void set(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public void set(String key, float value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * A null Boolean throws NullPointerException when it is unboxed for putBoolean.
     */
    public void set(String key, Boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void remove(String[] keys) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        // Unlike the apply calls in the other writers, commit blocks until the file is written.
        editor.commit();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return  mSharedPreferences.getString(key, defaultValue);
    }

    /**
     * Reading a key with a different type than it was written with throws ClassCastException; for
     * example, getLong on a value saved by set(String, int).
     */
    public long getLong(String key, long defaultValue) {
        return  mSharedPreferences.getLong(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return  mSharedPreferences.getInt(key, defaultValue);
    }

    /**
     * A missing key gives -1, which cannot be told apart from a stored -1.
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * 获取 sp 保存的 float 值
     */
    public float getFloat(String key, float defaultValue) {
        return  mSharedPreferences.getFloat(key, defaultValue);
    }

    public float getFloat(String key) {
        // The int -1 widens to -1.0f.
        return getFloat(key, -1);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return  mSharedPreferences.getBoolean(key, defaultValue);
    }
    /**
     * A missing key reads as false.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }
}
