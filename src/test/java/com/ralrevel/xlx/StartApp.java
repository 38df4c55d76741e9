/*
 * Drives the launch flow screen by screen and prints what each one shows. start() walks at most
 * four screens. The guide's pager is moved to its last page, and its visible start button is
 * clicked. The guide's result is then handed back to the welcome activity. For every screen, the
 * main looper is advanced one second at a time until that screen starts another. print() and
 * collect() walk the view tree depth-first, gathering the texts a user can see.
 */
package com.ralrevel.xlx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevel.xlx.ui.WelcomeActivity;
import com.ralrevel.xlx.ui.XlXGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as it runs here: the API stand-in on 127.0.0.1 (xlx.api points at it) and the
 * launcher activity under Robolectric; follows the screens it opens, pressing the guide's start
 * button as a user would, and prints each screen with its visible texts. Not a test: surefire's
 * default run skips it; README's "Start" section has the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before the first activity is set up, since the app reads the API address only
        // once.
        TestSupport.api();
        System.out.println("API stand-in: " + System.getProperty("xlx.api"));
        Activity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        Activity screen = welcome;
        // Stops after four screens, or as soon as a screen starts nothing.
        for (int step = 0; step < 4 && screen != null; step++) {
            print(screen);
            Intent next = null;
            if (screen instanceof XlXGuideActivity) {
                ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.guide)).getChildAt(0);
                // Jumps to the last page; the idle lets the pager settle there so its start button
                // can become shown.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
                print(screen);
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View start = pager.getChildAt(i).findViewById(R.id.startBtn);
                    // Pages whose start button is not shown are skipped.
                    if (start.isShown()) {
                        System.out.println("  press " + ((TextView) start).getText());
                        start.performClick();
                    }
                }
                // The guide was started from welcome, so its result code and data go back to
                // welcome; the loop then waits on welcome for the next screen.
                shadowOf(welcome).receiveResult(screen.getIntent(),
                        shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                screen = welcome;
            }
            // Waits up to five simulated seconds, one at a time, so a screen opened after a delay
            // is still caught.
            for (int s = 0; s < 5 && next == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println(next == null ? "(stays)" : "opens " + next.getComponent().getShortClassName());
            // Builds the next screen from the very intent that was started, so its extras reach
            // it.
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still show what they ask
            // for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append(" [").append(shown).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
