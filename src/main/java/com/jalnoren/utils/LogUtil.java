/*
 * Logs at error level under one fixed tag, which the tests also read back.
 */
package com.jalnoren.utils;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "Jalnoren";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

}
