/*
 * Logs error messages under a fixed tag or a caller's tag; a null message is logged as "null".
 */
package com.mitatro.treasure.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "treasure";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
