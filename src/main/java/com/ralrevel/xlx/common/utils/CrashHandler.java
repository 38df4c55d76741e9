/*
 * init must run before any crash: until then mContext is null and nothing is written to crash.log.
 */
package com.ralrevel.xlx.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Records an uncaught exception in the app's files folder (crash.log), then hands it to the
 * default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Sharing one instance lets a repeated init see that this handler is already installed.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context means the handler never holds an activity alive.
        mContext = context.getApplicationContext();
        // A second init would otherwise save this handler as its own previous handler, and
        // uncaughtException would then call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PrintWriter writer = null;
        try {
            // The file is opened in append mode, so earlier crashes are kept and the file grows
            // with each crash.
            writer = new PrintWriter(new FileWriter(new File(mContext.getFilesDir(), "crash.log"), true));
            writer.println(new Date() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            LogUtil.w("[CrashHandler] cannot record the crash: " + e);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
        // The handler is null when none was installed before init; the exception then stops here
        // after being recorded.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
