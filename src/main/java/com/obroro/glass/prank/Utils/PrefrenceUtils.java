/*
 * Reads and writes single values in the private SharedPreferences file named by
 * Constant.SHARED_PREFS. Each save method opens the file, writes one key and calls apply(), which
 * updates the in-memory copy at once and writes to disk in the background. Each get method reads
 * one key with a fixed default. The caller supplies the key, so no method is tied to a particular
 * setting.
 */
package com.obroro.glass.prank.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceUtils {
    /**
     * savesound and savevibrate share the same body, and either can store any boolean key.
     */
    public static void savesound(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void savevibrate(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    /**
     * savesoundname, savevolume and saveclipper share a body that stores an int under the given
     * key.
     */
    public static void savesoundname(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns true when the key is absent, so the setting counts as on until saved otherwise.
     * getvibrate uses the same default.
     */
    public static boolean getsound(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    }

    public static boolean getvibrate(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, true);
    }

    /**
     * Returns 0 when the key is absent, as do getvolume and getclipper. A key stored with a
     * non-int type makes getInt throw ClassCastException.
     */
    public static int getsoundname(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }
    public static void savevolume(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public static int getvolume(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }
    public static void saveclipper(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public static int getclipper(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                Constant.SHARED_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }
}
