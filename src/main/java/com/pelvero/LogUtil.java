/*
 * Writes debug messages to the Android log under one shared tag, which the tests filter on.
 */
package com.pelvero;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "pelvero";

    public static void LOGD(String msg) {
        Log.d(TAG, msg);
    }
}
