/*
 * Lazily created shared instance over the app's private preferences file. Each saver and getter
 * looks the file up again through the Context it is given, so the instance holds no Context and no
 * other state. The savers use apply, which updates the in-memory values at once and writes them to
 * disk in the background.
 */
package com.obroro.glass.prank.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obroro.glass.prank.R;

/**
 * Single access point to the R.string.app_pref_name preferences file, the same file DrawView
 * reads its settings from.
 */
public class Shared {
    private static Shared instance;

    public static Shared getInstance() {
        if (instance == null) {
            instance = new Shared();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.app_pref_name), Context.MODE_PRIVATE);
    }

    public void saveBooleanToPreferences(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public void saveIntToPreferences(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public boolean getBooleanValueFromPreference(String key, boolean defaultValue, Context context) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Returns defaultValue when the key is absent. If the key holds a value of another type,
     * getInt throws ClassCastException.
     */
    public int getIntValueFromPreference(String key, int defaultValue, Context context) {
        return preferences(context).getInt(key, defaultValue);
    }
}
