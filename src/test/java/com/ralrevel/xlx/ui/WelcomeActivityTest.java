/*
 * Robolectric tests of the start-up path through WelcomeActivity. They cover the first-run guide
 * and its result, the delayed hand-off to the login screen, and automatic sign-in from a stored
 * account. Each test reads the shadow's queue of started activities, and every
 * getNextStartedActivity call removes one intent from it, so a second call returns only a later
 * start. Results go back through receiveResult, so WelcomeActivity's own result handling runs. The
 * last test drives YTXVerify directly, using SDK connect broadcasts.
 */
package com.ralrevel.xlx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevel.xlx.R;
import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;
import com.ralrevel.xlx.core.ClientUser;
import com.ralrevel.xlx.ui.account.WKLoginActivity;
import com.ralrevel.xlx.ui.account.YTXVerify;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Reads the guide flag with a default of true, so a preference that was never written counts
     * as showing the guide.
     */
    private static boolean showGuide() {
        return ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_SHOW_USER_GUIDE.getId(), true);
    }

    @Test
    public void firstStartShowsTheGuideThenTheLoginScreen() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(XlXGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        XlXGuideActivity guide = Robolectric.buildActivity(XlXGuideActivity.class, guideIntent).setup().get();
        // The pager is the first child of the guide container.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.guide)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // With four pages, index 3 is the last one.
        pager.setCurrentItem(3);
        // Running the queued main-looper work lets the pager lay out and create the pages around
        // the new position.
        shadowOf(Looper.getMainLooper()).idle();
        View start = null;
        // The pager holds more than one page view at a time, so the loop keeps the start button
        // that is visible. If none is visible, start stays null and the click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.startBtn);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        start.performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        // Passing the same intent back lets the activity match the result to its guide request.
        shadowOf(welcome).receiveResult(guideIntent, Activity.RESULT_OK, null);
        assertFalse(showGuide());
        // Nothing starts straight away: the login screen comes only after main-looper time moves
        // on, here within one second.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WKLoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void cancellingTheGuideClosesWithoutLogin() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        XlXGuideActivity guide = Robolectric.buildActivity(XlXGuideActivity.class, guideIntent).setup().get();
        guide.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(guide).getResultCode());

        // The cancelled result code is read from the guide itself rather than written by hand.
        shadowOf(welcome).receiveResult(guideIntent, shadowOf(guide).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The flag still reads true after a cancel, so the guide would show again on the next
        // start.
        assertTrue(showGuide());
    }

    @Test
    public void storedAccountIsVerifiedAndOpensTheMainScreen() throws Exception {
        ClientUser stored = new ClientUser();
        stored.UserId = "u-stored";
        stored.Mobile = "13800005555";
        // Turning the guide off and storing a serialized user under the auto-login key make
        // WelcomeActivity skip the guide and verify the stored account.
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_SHOW_USER_GUIDE, false, true);
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, stored.toString(), true);

        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        TestSupport.started(welcome, WKMainActivity.class);
        // The connection state and the current user show that verification ran before the main
        // screen opened.
        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
        assertEquals("u-stored", CCPAppManager.getClientUser().getUserId());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void verifyWaitsThroughConnectingAndFailsOnAnotherCode() {
        WelcomeActivity screen = Robolectric.setupActivity(WelcomeActivity.class);
        final List<String> heard = new ArrayList<String>();
        ClientUser user = new ClientUser();
        user.UserId = "u-verify";
        // The listener records every callback as text, so the final list shows both how many
        // callbacks came and which ones.
        YTXVerify.instance().verifyAccount(screen, user, new YTXVerify.VerifyListener() {
            @Override
            public void success(ClientUser user) {
                heard.add("success");
            }

            @Override
            public void fail(String desc, int code) {
                heard.add(code + " " + desc);
            }
        });
        // Sent before the IM login's own reports, which come after them on the main looper.
        screen.sendBroadcast(new Intent(SDKCoreHelper.ACTION_SDK_CONNECT).putExtra("error", 100));
        // Code 100 gives no callback, which is the connecting case. Code 520 ends verification
        // with fail(desc, 520). The list holds exactly one entry after idling, so later reports
        // from the IM login add nothing.
        screen.sendBroadcast(new Intent(SDKCoreHelper.ACTION_SDK_CONNECT).putExtra("error", 520));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[520 验证失败：［520］]", heard.toString());
    }
}
