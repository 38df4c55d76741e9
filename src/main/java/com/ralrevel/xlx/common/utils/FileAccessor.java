package com.ralrevel.xlx.common.utils;

import android.content.Context;

import com.ralrevel.xlx.common.CCPAppManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's storage folders. The IM app key and token are read from files in the config folder:
 * config/appkey and config/apptoken, one value on the first line of each.
 */
public class FileAccessor {

    public static final String APP_KEY_FILE = "appkey";
    public static final String APP_TOKEN_FILE = "apptoken";

    private static File root;

    /**
     * Creates the root folder and its config folder under the app's files dir.
     */
    public static void initFileAccess() {
        Context context = CCPAppManager.getContext();
        root = new File(context.getFilesDir(), "xlx");
        File dir = getConfigDir();
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.w("[FileAccessor] cannot create " + dir);
        }
    }

    public static File getConfigDir() {
        return new File(root, "config");
    }

    public static String getAppKey() {
        return readFirstLine(APP_KEY_FILE);
    }

    public static String getAppToken() {
        return readFirstLine(APP_TOKEN_FILE);
    }

    /**
     * Null when the folder is not set up, the file is absent or empty.
     */
    private static String readFirstLine(String name) {
        if (root == null) {
            return null;
        }
        File file = new File(getConfigDir(), name);
        if (!file.isFile()) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = reader.readLine();
            return line == null || line.trim().length() == 0 ? null : line.trim();
        } catch (IOException e) {
            LogUtil.w("[FileAccessor] cannot read " + file + ": " + e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
