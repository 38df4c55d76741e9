/*
 * Keeps one private SharedPreferences file named after the package name plus "_prefs". init must
 * run first; until then, getPreferences returns null.
 */
package com.ralrevel.xlx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default preferences, opened once at start.
 */
public class PrefUtils {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(context.getPackageName() + "_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return sPreferences;
    }
}
