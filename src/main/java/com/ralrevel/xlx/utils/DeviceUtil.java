/*
 * Reads the screen size in pixels from the context's DisplayMetrics, either one side at a time or
 * both together as a width-and-height Pair. Each call reads the metrics afresh instead of caching
 * them.
 */
package com.ralrevel.xlx.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

public class DeviceUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width and height in pixels.
     */
    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // first is the width and second is the height, e.g. (1080, 1920).
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
