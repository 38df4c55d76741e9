package com.telmevik.wfbrowser.browser;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telmevik.wfbrowser.CommonWebviewFragment;
import com.telmevik.wfbrowser.R;

/**
 * Desc : a browser screen showing the page of the "url" extra in a CommonWebviewFragment, under a
 * bar with a back button, the page title and a home button.
 * Back goes back in the page history and closes the screen at its start; home closes it at once.
 */
public class WFBrowserActivity extends FragmentActivity {

    public static final String EXTRA_URL = "url";

    public ImageButton mHomeBtn;
    public TextView homeTv;
    protected TextView titleTv;
    protected ProgressBar loadingPb;
    public CommonWebviewFragment wvFragment;

    private ViewGroup rootLayout;
    private View contentLayout;
    private boolean jsInterfaceSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wf_browser_activity);

        rootLayout = (ViewGroup) findViewById(R.id.rootLayout);
        contentLayout = findViewById(R.id.contentLayout);
        titleTv = (TextView) findViewById(R.id.titleTv);
        loadingPb = (ProgressBar) findViewById(R.id.loadingPb);
        mHomeBtn = (ImageButton) findViewById(R.id.homeBtn);
        homeTv = (TextView) findViewById(R.id.homeTv);

        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        View.OnClickListener home = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mHomeBtn.setOnClickListener(home);
        findViewById(R.id.homeLayout).setOnClickListener(home);

        String url = getIntent().getStringExtra(EXTRA_URL);
        FragmentManager fm = getSupportFragmentManager();
        wvFragment = (CommonWebviewFragment) fm.findFragmentById(R.id.webViewContainer);
        if (wvFragment == null) {
            wvFragment = (CommonWebviewFragment) CommonWebviewFragment.newInstance(this,
                    CommonWebviewFragment.class.getName(), url, getAppTag(), getVersionName());
            fm.beginTransaction().add(R.id.webViewContainer, wvFragment).commit();
        } else {
            // Restored by the fragment manager, which keeps none of what newInstance set.
            wvFragment.pageUrl = url;
            wvFragment.setUserAgentParam(getAppTag(), getVersionName());
        }
        wvFragment.setWebActionListener(actionListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's view, and so its WebView, exists from here on.
        if (!jsInterfaceSet) {
            jsInterfaceSet = true;
            setJavascriptInterface();
        }
    }

    /**
     * Called once, when wvFragment.getWebView() is available: a subclass adds its JavaScript
     * objects here with wvFragment.setJavascriptInterface(Object, String).
     */
    public void setJavascriptInterface() {
    }

    /**
     * @return the app name put in the user agent ("android-webview/&lt;tag&gt; &lt;tag&gt;/&lt;version&gt;")
     */
    public String getAppTag() {
        return "app";
    }

    /**
     * @return the version put in the user agent; by default this app's version name
     */
    public String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (name != null) return name;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "1.0";
    }

    @Override
    public void onBackPressed() {
        // The fragment first closes a full-screen video, then goes back in the page history.
        if (wvFragment == null || wvFragment.getWebView() == null || !wvFragment.onBackPressed()) {
            finish();
        }
    }

    private CommonWebviewFragment.WebActionListener actionListener = new CommonWebviewFragment.WebActionListener() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingPb.setProgress(0);
            loadingPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            loadingPb.setProgress(newProgress);
            loadingPb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loadingPb.setVisibility(View.GONE);
            titleTv.setText(view.getTitle());
        }

        @Override
        public void pageLoadFail() {
        }

        @Override
        public void showContentView(boolean show) {
            contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void addTargetView(View v) {
            if (v.getParent() == null) rootLayout.addView(v);
        }

        @Override
        public void hideTargetView(View v) {
            rootLayout.removeView(v);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every http(s) link opens in this same page.
            return false;
        }
    };
}
