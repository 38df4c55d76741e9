/*
 * Runs the main activity under Robolectric against the API served by TestSupport. One test
 * switches the three bottom tabs and checks that a sign-in the server reports as expired finishes
 * the activity and starts login, through both kinds of request callback. The other test checks the
 * home tab's banner and category grid built from server data, the banner's timed turning,
 * pull-to-refresh and the browser pages opened from them. Each test keeps its activity in one
 * field so the teardown can close whichever one is still open.
 */
package com.ralrevel.xlx.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.reflect.TypeToken;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.apistub.ApiStandIn;
import com.ralrevel.xlx.http.CallbackHandler;
import com.ralrevel.xlx.http.ServerApi;
import com.ralrevel.xlx.http.VOCallbackHandler;
import com.ralrevel.xlx.im.IMFragment;
import com.ralrevel.xlx.ui.account.WKLoginActivity;
import com.ralrevel.xlx.ui.web.XlXBrowserActivity;
import com.ralrevel.xlx.ui.wkactivity.WkActivityMainFragment;
import com.ralrevel.xlx.ui.xlxmain.XlXHomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WKMainActivityTest {

    /**
     * Set by each test so closeMainScreen can pause, stop and destroy the last activity built. A
     * second build replaces it only after the first is torn down.
     */
    private ActivityController<WKMainActivity> controller;

    @After
    public void closeMainScreen() {
        // Null when a test fails before building an activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void tabsSwitchAndAnExpiredSignInSendsTheUserToLogin() throws Exception {
        TestSupport.signIn("13800000601", 1);
        controller = Robolectric.buildActivity(WKMainActivity.class).setup();
        final WKMainActivity main = controller.get();
        assertTrue(tab(main, WKMainActivity.TAB_HOME) instanceof XlXHomeFragment);

        main.findViewById(R.id.tab_activity).performClick();
        // Fragment transactions from the tab click run on the main looper, so it is idled before
        // the fragment manager is asked for the new tab.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, WKMainActivity.TAB_ACTIVITY) instanceof WkActivityMainFragment);
        // The tab left behind stays added but hidden, so its fragment is still found by tag.
        assertTrue(tab(main, WKMainActivity.TAB_HOME).isHidden());
        main.findViewById(R.id.tab_wk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, WKMainActivity.TAB_WK) instanceof IMFragment);
        assertTrue(tab(main, WKMainActivity.TAB_ACTIVITY).isHidden());
        assertTrue(main.findViewById(R.id.tab_wk).isSelected());

        // From here on ApiStandIn answers requests with STATUS_SIGN_IN_EXPIRED.
        ApiStandIn.shared().expireSignIns();
        // Slot 0 takes the code seen by the typed handler and slot 1 the code seen by the raw
        // CallbackHandler. An array lets the anonymous handlers write into it.
        final int[] status = new int[2];
        ServerApi.getInstance().submitQuestion("1", "还在吗", new VOCallbackHandler<Object>() {
            @Override public TypeToken<Object> getConvertType() { return null; }
            @Override public void onError(int code, String message) { status[0] = code; }
            @Override public void onSuccess(Object o) { }
            @Override public void onFailure(Throwable throwable) { }
        });
        assertSentToLogin(main);
        assertEquals(ApiStandIn.STATUS_SIGN_IN_EXPIRED, status[0]);

        // the raw handler of questions, answers and activity status does the same
        controller.pause().stop().destroy();
        // The first activity is finishing, so a new one is needed to see the second redirect.
        controller = Robolectric.buildActivity(WKMainActivity.class).setup();
        ServerApi.getInstance().setActivityStatus("1", "2", new CallbackHandler() {
            @Override
            public void onError(int code, String message) {
                status[1] = code;
            }
        });
        assertSentToLogin(controller.get());
        assertEquals(ApiStandIn.STATUS_SIGN_IN_EXPIRED, status[1]);
    }

    /**
     * Idles until the activity is finishing, then consumes the next started intent and checks that
     * it targets WKLoginActivity. If no intent was started, the check fails with a
     * NullPointerException.
     */
    private static void assertSentToLogin(final WKMainActivity main) throws Exception {
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WKLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeShowsBannerAndCategoriesFromTheServerAndOpensThem() throws Exception {
        final String base = TestSupport.api().baseUrl();
        // Emptied so the home tab has no cached categories and must fetch them.
        AppData.xlXCategories.clear();
        controller = Robolectric.buildActivity(WKMainActivity.class).setup();
        final WKMainActivity main = controller.get();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.categoryRv);
        // The banner is the grid's item at position 0, and its ViewPager is the banner's first
        // child. Both are read right after setup, before the server data arrives.
        final ViewPager pager = (ViewPager) ((ConvenientBanner<?>) grid.getLayoutManager().findViewByPosition(0)).getChildAt(0);
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Seven items means the banner plus six categories, and the pager adapter is set
                // once the banner data arrives.
                return grid.getAdapter().getItemCount() == 7 && pager.getAdapter() != null;
            }
        });
        // One more idle lets the grid lay out the new items before they are looked up by position.
        shadowOf(Looper.getMainLooper()).idle();

        // six top-level categories in two columns under the banner, icons by position
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        View first = layout.findViewByPosition(1);
        View fourth = layout.findViewByPosition(4);
        assertEquals("职场成长", ((TextView) fourth.findViewById(R.id.nameTv)).getText().toString());
        // Positions 1 and 2 share a top edge, so they sit in one row of two columns.
        assertEquals(first.getTop(), layout.findViewByPosition(2).getTop());
        // Icons follow the grid position minus one for the banner: position 1 gets
        // xlx_ic_category_0 and position 4 gets xlx_ic_category_3.
        assertEquals(R.drawable.xlx_ic_category_0, iconOf(first));
        assertEquals(R.drawable.xlx_ic_category_3, iconOf(fourth));

        // the banner turns every 6 s while the tab is resumed, and not while paused
        int shown = pager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // Six resumed seconds advance one page, and twelve paused seconds would have advanced two
        // more. The count staying at shown + 1 shows that turning stops on pause.
        assertEquals(shown + 1, pager.getCurrentItem());
        controller.resume();

        // a pull asks again: the spinner stops and the banner's pages are set anew, on the first
        // (the layout calls its listener at the end of the spinner's view animation, which Robolectric
        // never reports to the view, so the pull is handed to the listener the home tab set)
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refreshLayout);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The listener stops the spinner at once, before the new banner data comes back.
        assertFalse(refresh.isRefreshing());
        TestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any position that is a multiple of 3 counts as the first page, matching a banner
                // that repeats three pages.
                return pager.getCurrentItem() % 3 == 0;
            }
        });

        layout.findViewByPosition(1).performClick();
        // Grid position 1 is the first category and opens the menu page with menuid=1.
        assertEquals(base + "/xlxweb/app/ui/menuPage.html?menuid=1", openedUrl(main));
        pageShowing(pager, "如何与焦虑情绪相处").performClick();
        assertEquals(base + "/xlxweb/app/ui/content.html?articleId=101", openedUrl(main));
    }

    /**
     * The index order must match the TAB_ constants: 0 is homeFragment, 1 is activityFragment and
     * 2 is wkFragment.
     */
    private static Fragment tab(WKMainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag(
                new String[]{"homeFragment", "activityFragment", "wkFragment"}[index]);
    }

    private static int iconOf(View cell) {
        // The shadow records which resource id the drawable was created from, so the icon can be
        // compared with an R.drawable id.
        return shadowOf(((ImageView) cell.findViewById(R.id.iconIv)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Consumes the next started intent, checks that it targets XlXBrowserActivity and returns its
     * "url" extra.
     */
    private static String openedUrl(WKMainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(XlXBrowserActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /**
     * Only the pager's attached child views are searched, so the page with that title must be
     * among those the pager keeps laid out. Otherwise an AssertionError is thrown.
     */
    private static View pageShowing(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.titleTv)).getText().toString())) return page;
        }
        throw new AssertionError("no page " + title);
    }
}
