/*
 * Robolectric tests of XlXBrowserActivity opened on a URL passed as the "url" extra. They check
 * what the web view loads, the JavaScript bridge with the session token, the user agent, link
 * handling, back navigation and closing, the file chooser's action sheet and the error page. start
 * builds and sets up the activity through a controller, so the first test can pause and resume it,
 * while open returns only the activity. All checks go through the Robolectric WebView shadow,
 * which records loaded URLs, registered interfaces, history and clients.
 */
package com.ralrevel.xlx.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.http.cookie.Config;
import com.ralrevel.xlx.webpage.WebJavaScriptInterface;
import com.telmevik.wfbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class XlXBrowserActivityTest {

    @Test
    public void opensTheUrlWithTheTokenBridgeAndGoesBackThenCloses() throws Exception {
        TestSupport.signIn("13800000602", 1);
        String page = TestSupport.api().baseUrl() + "/xlxweb/app/ui/content.html?articleId=101";
        ActivityController<XlXBrowserActivity> controller = start(page);
        XlXBrowserActivity browser = controller.get();
        WebView webView = browser.wvFragment.getWebView();

        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // The interface registered under JS_OBJECT gives pages the same token that Config keeps
        // for the app.
        String token = ((WebJavaScriptInterface) shadowOf(webView).getJavascriptInterface(WebJavaScriptInterface.JS_OBJECT)).getToken();
        assertNotNull(token);
        assertEquals(Config.getToken(browser), token);
        assertTrue(browser.homeTv.isShown());
        assertEquals("首页", browser.homeTv.getText().toString());
        // the user agent carries the app's part once, also after a pause and resume
        String agent = webView.getSettings().getUserAgentString();
        // The -1 limit keeps empty trailing parts, so exactly two parts means the app's marker
        // occurs once; a doubled marker would give three.
        assertEquals(2, agent.split(" xlx/0.9.9.5 ", -1).length);
        // Pausing and resuming must leave the user agent unchanged, which shows the marker is not
        // appended again.
        controller.pause().resume();
        assertEquals(agent, webView.getSettings().getUserAgentString());
        // a QQ chat link with no QQ installed is taken without opening anything
        shadowOf(browser.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://wpa.qq.com/msgrd?v=3&uin=10001&site=qq&menu=yes"));
        assertNull(shadowOf(browser).getNextStartedActivity());

        shadowOf(webView).pushEntryToHistory(page);
        // Two history entries let the back button go back once instead of closing.
        shadowOf(webView).pushEntryToHistory(page + "&next=1");
        browser.findViewById(R.id.backBtn).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(browser.isFinishing());
        // Once goBack has used the extra entry, the system back closes the screen.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        XlXBrowserActivity second = open(page);
        // The home button on a second screen closes it directly.
        second.mHomeBtn.performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void fileChooserShowsTheActionSheetAndAFailedPageLoadsTheErrorAsset() throws Exception {
        // These checks need no sign-in, only a page address.
        XlXBrowserActivity browser = open("http://127.0.0.1:1/xlxweb/app/ui/form.html");
        WebView webView = browser.wvFragment.getWebView();

        // chosen starts non-null, so assertNull proves the callback was called with null.
        final Uri[][] chosen = {{Uri.EMPTY}};
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(browser.getString(R.string.select_file),
                ((TextView) sheet.findViewById(R.id.actionsheet_title)).getText().toString());
        // Exiting the sheet answers the chooser with null and closes the sheet.
        sheet.findViewById(R.id.actionsheet_exit).performClick();
        assertFalse(sheet.isShowing());
        assertNull(chosen[0]);

        // the camera, cancelled, gives no file either
        chosen[0] = new Uri[]{Uri.EMPTY};
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_list)).performItemClick(null, 0, 0);
        Intent camera = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Feeding a cancelled result back runs the activity's result handling, which again answers
        // null.
        shadowOf(browser).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);

        // A page reporting this title makes the activity load the bundled network_error.html
        // asset, whose presence the next line checks.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "无法打开网页");
        assertEquals("file:///android_asset/network_error.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(browser.getAssets().open("network_error.html"));
    }

    private static XlXBrowserActivity open(String url) {
        return start(url).get();
    }

    private static ActivityController<XlXBrowserActivity> start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XlXBrowserActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(XlXBrowserActivity.class, intent).setup();
    }
}
