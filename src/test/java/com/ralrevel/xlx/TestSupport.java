package com.ralrevel.xlx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralrevel.xlx.apistub.ApiStandIn;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.ui.WKMainActivity;
import com.ralrevel.xlx.ui.account.WKLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Registers the user on the emptied API stand-in and signs in through the login screen, as a
     * person would; returns the signed-in client user once the main screen is being opened.
     */
    public static ClientUser signIn(String mobile, int membershipTypeId) throws Exception {
        api().addUser(mobile, "secret1", membershipTypeId, "用户" + mobile.substring(7));
        final WKLoginActivity login = Robolectric.setupActivity(WKLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.btn_sign_in).performClick();
        started(login, WKMainActivity.class);
        return CCPAppManager.getClientUser();
    }

    /** Waits for the next screen the activity starts and checks it is the given one. */
    public static Intent started(final Activity activity, Class<?> screen) throws Exception {
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for the toast with this text, such as one the server's answer brings. */
    public static void waitToast(final String text) throws Exception {
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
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
