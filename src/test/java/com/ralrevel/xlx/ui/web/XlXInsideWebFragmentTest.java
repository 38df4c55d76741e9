/*
 * A Robolectric test of the web fragment behind the main screen's activity tab. The fragment loads
 * the offline activities page with the app's JavaScript bridge and decides which links stay in its
 * web view. Its WebViewClient keeps the home page, its own page and pages outside the app in
 * place, removes the bridge for outside pages and restores it for the home page. It sends other
 * app pages to XlXBrowserActivity.
 */
package com.ralrevel.xlx.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.TestSupport;
import com.ralrevel.xlx.ui.WKMainActivity;
import com.ralrevel.xlx.webpage.WebJavaScriptInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class XlXInsideWebFragmentTest {

    @Test
    public void offlineTabLoadsItsPageAndOnlyOtherAppPagesOpenTheBrowser() throws Exception {
        String base = TestSupport.api().baseUrl();
        ActivityController<WKMainActivity> controller = Robolectric.buildActivity(WKMainActivity.class).setup();
        WKMainActivity main = controller.get();
        // Tapping the tab and idling adds the fragment tagged "offlineFramgent", spelled as the
        // app registers it.
        main.findViewById(R.id.tab_activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        XlXInsideWebFragment offline = (XlXInsideWebFragment) main.getSupportFragmentManager().findFragmentByTag("offlineFramgent");
        WebView webView = offline.wvFragment.getWebView();
        String page = base + "/xlxweb/app/ui/offline_activities.html"; // the stand-in's page, not a fixed host
        // The page address carries a t query parameter, so only its prefix is checked.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(page + "?t="));
        assertTrue(shadowOf(webView).getJavascriptInterface(WebJavaScriptInterface.JS_OBJECT) instanceof WebJavaScriptInterface);

        // the home page, its own page and pages outside the app's ui stay in this web view
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // false means the web view loads these links itself, and the check below confirms that
        // none of them opened another activity.
        assertFalse(client.shouldOverrideUrlLoading(webView, AppData.genUrl("xlxweb/app/ui/homePage.html?tab=2")));
        assertFalse(client.shouldOverrideUrlLoading(webView, page + "?t=2#list"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://other.example/xlxweb/app/ui/content.html"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // the outside page loads without the app's bridge, and the app's home page has it again
        assertNull(shadowOf(webView).getJavascriptInterface(WebJavaScriptInterface.JS_OBJECT));
        assertFalse(client.shouldOverrideUrlLoading(webView, AppData.genUrl("xlxweb/app/ui/homePage.html")));
        assertTrue(shadowOf(webView).getJavascriptInterface(WebJavaScriptInterface.JS_OBJECT) instanceof WebJavaScriptInterface);

        String detail = AppData.genUrl("xlxweb/app/ui/activityDetail.html?id=7");
        // An app page outside the kept set returns true and starts XlXBrowserActivity with the
        // link as its "url" extra.
        assertTrue(client.shouldOverrideUrlLoading(webView, detail));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(XlXBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(detail, intent.getStringExtra("url"));
        // The controller takes the main activity through pause, stop and destroy.
        controller.pause().stop().destroy();
    }
}
