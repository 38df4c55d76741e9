// Stand-in for the push service SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.umeng.message;

import android.content.Context;

/** The app's push agent: with no push server here it only records that the app started. */
public class PushAgent {

    private static PushAgent instance;

    private boolean started;

    private PushAgent() {
    }

    /** The one agent of the process; there is no push server here, so the context is not kept. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Records that the app has started; every screen calls it, and repeats change nothing. */
    public void onAppStart() {
        started = true;
    }
}
