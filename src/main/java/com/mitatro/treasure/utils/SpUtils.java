/*
 * Reads, writes and removes string values in the private "config" preferences file. Each call
 * looks the file up again from the given context, so any context of the app reaches the same
 * values.
 */
package com.mitatro.treasure.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in one SharedPreferences file.
 */
public class SpUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read right after it already sees the new
        // value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeString(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
