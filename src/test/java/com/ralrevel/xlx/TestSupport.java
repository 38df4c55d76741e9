package com.ralrevel.xlx;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrevel.xlx.apistub.ApiStandIn;

import java.util.concurrent.Callable;

/**
 * What the tests share: one API stand-in for the test JVM (the app reads its address once), and
 * a wait that runs the paused main looper while the app's network threads work.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The API stand-in, emptied, with xlx.api pointing at it. */
    public static ApiStandIn api() {
        ApiStandIn api = ApiStandIn.shared();
        api.reset();
        return api;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }
}
