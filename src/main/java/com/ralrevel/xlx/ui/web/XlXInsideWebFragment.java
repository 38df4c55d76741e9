/*
 * Hosts a child CommonWebviewFragment that shows one app page, keeping the URL both in pageUrl and
 * in the fragment arguments. When the view is created, the child gets the "__WK_JSSDK" bridge, the
 * page URL and a user-agent tag. It also gets a listener that decides, for each navigation,
 * whether a link stays here or opens in XlXBrowserActivity. The page loads once at view creation,
 * or instead on every resume when reloadOnResume is true, which must be set before onCreateView to
 * take effect.
 */
package com.ralrevel.xlx.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telmevik.wfbrowser.CommonWebviewFragment;
import com.ralrevel.xlx.AppData;
import com.ralrevel.xlx.R;
import com.ralrevel.xlx.base.SuperBaseFragment;
import com.ralrevel.xlx.webpage.WebJavaScriptInterface;

public class XlXInsideWebFragment extends SuperBaseFragment {

    public CommonWebviewFragment wvFragment;
    private ProgressBar loadingPb;

    public String pageUrl;
    public boolean reloadOnResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // a fragment the system recreates has lost its fields; newInstance keeps the url in its arguments
        if (pageUrl == null && getArguments() != null) pageUrl = getArguments().getString("url");
    }

    /**
     * fname must name XlXInsideWebFragment or a subclass, because the result of instantiate is
     * cast to it.
     */
    public static Fragment newInstance(Context context, String fname , String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        XlXInsideWebFragment f = (XlXInsideWebFragment) Fragment.instantiate(context, fname, args);
        f.pageUrl = url;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.web_fragment, container, false);
        loadingPb = (ProgressBar) rootView.findViewById(R.id.loadingPb);
        wvFragment = (CommonWebviewFragment) this.getFragmentManagerToFindId().findFragmentById(R.id.webViewFrgt);
        final WebJavaScriptInterface functionInJs = new WebJavaScriptInterface(getActivity(), wvFragment.getWebView());
        wvFragment.setJavascriptInterface(functionInJs, "__WK_JSSDK");
        wvFragment.pageUrl = pageUrl;
        // Uses the same tag and version that XlXBrowserActivity reports, so both hosts identify
        // themselves to pages in the same way.
        wvFragment.setUserAgentParam("xlx", "0.9.9.5");

        if (wvFragment != null) {
            wvFragment.setWebActionListener(new CommonWebviewFragment.WebActionListener() {
                @Override
                public void addTargetView(View targetView) {

                }

                @Override
                public void hideTargetView(View targetView) {

                }

                @Override
                public void showContentView(boolean targetViewWillShow) {

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Clearing history after each finished page leaves nothing to go back to
                    // inside the web view.
                    wvFragment.clearHistory();
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    boolean override = false;
                    // The home page test runs first because its URL also matches the broader ui
                    // prefix below, which would otherwise send it to a new browser screen. For
                    // example, a link under the ui path that is neither the home page nor pageUrl
                    // launches XlXBrowserActivity and returns true, so this view does not load it.
                    if(url.startsWith(AppData.genUrl("xlxweb/app/ui/homePage.html"))){
                        // home page stays in this web view
                    } else if(url.startsWith(pageUrl)){
                        // own page stays in this web view
                    } else if(url.startsWith(AppData.genUrl("xlxweb/app/ui"))){
                        XlXBrowserActivity.launch(getActivity(), url);
                        override = true;
                    }
                    // The bridge is for the app's own pages only: an outside page loads here
                    // without it, and the next app page loaded here has it again.
                    if(!override){
                        if(url.startsWith(AppData.genUrl(""))) webView.addJavascriptInterface(functionInJs, "__WK_JSSDK");
                        else webView.removeJavascriptInterface("__WK_JSSDK");
                    }
                    return override;
                }

                @Override
                public void pageLoadFail() {

                }
            });

            if (!reloadOnResume) {
                // The millisecond time in the t parameter makes each load's URL different, so a
                // stored copy of the page is not reused.
                wvFragment.loadUrl(pageUrl + "?t=" + System.currentTimeMillis());
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            wvFragment.loadUrl(pageUrl + "?t=" + System.currentTimeMillis());
        }
    }

    public void reload(){
        wvFragment.reload();
    }

}
