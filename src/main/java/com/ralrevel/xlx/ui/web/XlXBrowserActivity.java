/*
 * Opens a web page in its own browser screen built on WFBrowserActivity, passing the URL as the
 * "url" extra, and gives that browser the app's home button image and label, its JavaScript
 * bridge, and its app tag and version string.
 */
package com.ralrevel.xlx.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telmevik.wfbrowser.browser.WFBrowserActivity;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.webpage.WebJavaScriptInterface;

public class XlXBrowserActivity extends WFBrowserActivity {
    public static void launch(Context caller, String url) {
        Intent intent = new Intent(caller, XlXBrowserActivity.class);
        intent.putExtra("url", url);
        caller.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHomeBtn.setImageResource(R.drawable.xlx_wk_home_btn_selector);
        homeTv.setVisibility(View.VISIBLE);
        homeTv.setText("首页");
    }

    @Override
    public void setJavascriptInterface() {
        WebJavaScriptInterface functionInJs = new WebJavaScriptInterface(this, wvFragment.getWebView());
        wvFragment.setJavascriptInterface(functionInJs, "__WK_JSSDK");
    }

    @Override
    public String getAppTag(){
        return "xlx";
    }

    @Override
    public String getVersionName(){
        return "0.9.9.5";
    }

}
