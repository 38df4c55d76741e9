/*
 * Thin wrappers over android.util.Log; every warning uses the shared AppData.appTag.
 */
package com.ralrevel.xlx.common.utils;

import android.util.Log;

import com.ralrevel.xlx.AppData;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String msg) {
        Log.w(AppData.appTag, msg);
    }
}
