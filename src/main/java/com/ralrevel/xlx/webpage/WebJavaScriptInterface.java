/*
 * Exposes a token lookup to page scripts in a WebView, reading the token through Config with the
 * stored activity as the context.
 */
package com.ralrevel.xlx.webpage;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ralrevel.xlx.http.cookie.Config;

public class WebJavaScriptInterface {
    public static final String JS_OBJECT = "__WK_JSSDK";
    private WebView mWebView;
    private Activity mActivty;
    public WebJavaScriptInterface(Activity context, WebView webView){
        mActivty = context;
        mWebView = webView;
    }

    /**
     * 获取Token
     */
    @JavascriptInterface
    public String getToken() {
        // When called from JavaScript, this runs on a WebView background thread rather than the
        // main thread.
        return Config.getToken(mActivty);
    }

}
