/*
 * Hosts a configured WebView on top of BaseWebviewFragment and turns page events into Android
 * actions and host callbacks. onCreateView sets up the settings, the user agent, the clients, the
 * context menu and the download receiver, then loads pageUrl. Because the view does not exist yet
 * when newInstance or setJavascriptInterface run, their values are kept in fields and applied
 * there. The WebViewClient sorts URLs by scheme or suffix, and the WebChromeClient runs
 * full-screen video, location prompts and file upload. Upload callbacks wait in fields until
 * onActivityResult or releaseFileUploadCallback answers them, and most events also go to the
 * optional WebActionListener.
 */
package com.telmevik.wfbrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.telmevik.wfbrowser.widget.actionsheet.ActionSheetLvAlert;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Desc : base webview
 */
public class CommonWebviewFragment extends BaseWebviewFragment {

    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a file-picker
     * result from a camera result.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_FROM_CAMERA = 2;

    /**
     * Maps a URL fragment to a CSS selector for a page's own full-screen button. extraVideoDeal
     * checks the keys in HashMap order, which is unspecified, and uses the first key found
     * anywhere in the URL.
     */
    private static Map<String, String> videoMap = new HashMap<>();

    static {
        videoMap.put("tv.sohu.com", ".fullscreen.disabled.svp_ctrl_full_screen");
        videoMap.put("v.youku.com", ".x-fullscreen .x-control-btn");
        videoMap.put("tudou.com", "#fullscreen");
    }

    /*使用WebView加载显示url*/
    public String pageUrl;

    /*用WebView显示加载url*/
    WebView webView;

    /**
     * A non-null mCustomView means full-screen video is showing. It is set in onShowCustomView and
     * cleared in onHideCustomView, and onPause, onDestroyView and onBackPressed all test it.
     */
    private View mCustomView;
    /**
     * A black full-size container for the video view, created on first use and handed to the
     * listener through addTargetView.
     */
    private FrameLayout mTargetView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    /**
     * These hold an interface set before the view existed, so that onCreateView can add it to the
     * new WebView.
     */
    private String jsInterfaceName;
    private Object jsInterface;
    /**
     * Template for the user-agent suffix, with two %s slots for network type and language.
     * setUserAgentParam replaces every "app" and "1.0" in it: appTag "wf" with version "2.3" gives
     * "android-webview/wf wf/2.3".
     */
    private String baseUserAgnet = "viewport/true android-webview/app app/1.0 NetType/%s Language/%s";

    /**
     * Loaded when the title shows a failed load. onPageFinished matches this exact string to clear
     * history.
     */
    final String errorPagePath = "file:///android_asset/network_error.html";
    /**
     * Set only after an external player was started for a video URL. onBackPressed resets it and
     * lets that one back press pass to the host.
     */
    private boolean isVideoView;
    /**
     * Name and DownloadManager id of the last image queued from the context menu. downloadReceiver
     * compares broadcast ids against imgDownloadId, which starts at 0.
     */
    private String downloadFileName;
    private long imgDownloadId;

    public static Fragment newInstance(Context context, String fname, String url, String appTag, String versionName){
        // Fragment.instantiate builds the class named by fname, so the cast needs fname to name
        // this class or a subclass.
        CommonWebviewFragment fragment = (CommonWebviewFragment) Fragment.instantiate(context, fname);
        //这样做方便，比bundle更灵活
        fragment.pageUrl = url;
        // webView is still null here, so updateWebViewAgent does nothing now and onCreateView
        // applies the agent later.
        fragment.setUserAgentParam(appTag, versionName);
        return fragment;
    }

    public CommonWebviewFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. getWebView returns the WebView used by every method
        // below.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        webView = getWebView();

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);

        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        // The same private app directory serves as the database path and the app-cache path.
        String cacheDirPath = getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The first call that takes effect, because webView is set by now.
        updateWebViewAgent();
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.setVerticalScrollbarOverlay(true);

        // The clients are field initializers, so they already exist when the constructor finishes
        // and are not null here.
        webView.setWebChromeClient(mClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(downloadListener);

        // Registering makes a long press on the WebView reach onCreateContextMenu below.
        registerForContextMenu(webView);
        // Registered on the activity, and undone by unRegisterDownloadReceiver in onDestroyView.
        registerDownloadReceiver();

        webView.requestFocus();

        // Goes through loadUrl so the cache mode is chosen from connectivity first.
        if(pageUrl != null) loadUrl(pageUrl);

        //视图创建前设置的JS接口，在此处补上
        if(jsInterface != null && jsInterfaceName != null) {
            setJavascriptInterface(jsInterface, jsInterfaceName);
        }

        return rootView;
    }

    /*设置缓存模式*/
    public void setCacheMode(int mode){
        // Needs the view to exist. loadUrl and reload later overwrite this mode through the
        // private setCacheMode.
        webView.getSettings().setCacheMode(mode);
    }

    //需要在 WebView 中使用 JavaScript 与原生代码进行交互时，则需要调用该方法，name为该对象在javaScript脚本中的名字。
    public void setJavascriptInterface(Object jObj, String name){
        // The values are kept even when webView is null, so onCreateView can add the interface
        // later.
        this.jsInterface = jObj;
        this.jsInterfaceName = name;
        if(webView != null) {
            webView.addJavascriptInterface(jObj, name);
        }
    }

    /*修改user agent*/
    public void setUserAgentParam(String appTag, String versionName){
        baseUserAgnet = baseUserAgnet.replace("app", appTag).replace("1.0", versionName);
        updateWebViewAgent();
    }

    /*修改user agent*/
    public void updateWebViewAgent(){
        // Does nothing until the view exists. Because onResume calls it, the network type is read
        // again on each resume.
        if(webView != null) {
            String netType = BrowserUtils.getNetWorkType(getActivity());
            String lang = Locale.getDefault().getLanguage();
            // The two %s slots are filled with the network type and the language code, such as
            // "en". The template keeps its slots, and null puts back the WebView's default user
            // agent first, so each call replaces the suffix rather than adding another.
            String agent = String.format(baseUserAgnet, netType, lang);
            WebSettings settings = webView.getSettings();
            settings.setUserAgentString(null);
            String finalAgent = String.format("%s %s", settings.getUserAgentString(), agent);
            settings.setUserAgentString(finalAgent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateWebViewAgent();
    }

    @Override
    public void onPause() {
        super.onPause();
        //退出时恢复，防止进入退出视频，系统不能完全恢复竖屏
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //退出时关闭视频全屏播放
        if(mCustomView != null && mClient != null) mClient.onHideCustomView();
    }

    @Override
    public void onDestroyView() {
        // Leaves full-screen video first so orientation, window flags and the host's target view
        // are restored before teardown.
        if(mCustomView != null) mClient.onHideCustomView();
        if(webView != null) {
            webView.stopLoading();
            //移除所有内容
            webView.removeAllViews();
        }
        // Pairs with registerForContextMenu in onCreateView.
        unregisterForContextMenu(webView);
        unRegisterDownloadReceiver();

        super.onDestroyView();
    }

    private void setCacheMode() {
        // Chooses the mode on each load. With no connection, LOAD_CACHE_ONLY makes only pages
        // already cached appear.
        if (getWebView() != null) {//有网时正常加载，无网时只使用缓存。
            if (BrowserUtils.isNetworkConnected(getActivity())) {
                getWebView().getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            }
        }
    }

    /**
     * Uses webView directly, so it needs onCreateView to have run.
     */
    public void loadUrl(String url) {
        setCacheMode();
        webView.loadUrl(url);
    }

    public void reload() {
        setCacheMode();
        webView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * @return 网页是否处理了该forward事件
     */
    public boolean goForward() {
        // The return value tells the caller whether the WebView used the event or the host should
        // handle it.
        if (webView.canGoForward()) {
            webView.goForward();
            return true;
        }
        return false;
    }

    /**
     * @return 网页是否处理了该back事件
     */
    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    private void extraVideoDeal(String url) {
        // Defines a helper that tries each vendor-prefixed full-screen call in turn and uses the
        // first one the element has.
        String enterFunc = "function enterFullScreen(a){a.requestFullscreen ? a.requestFullscreen() : a.mozRequestFullScreen ? a.mozRequestFullScreen() : a.webkitRequestFullscreen ? a.webkitRequestFullscreen() : a.webkitEnterFullscreen ? a.webkitEnterFullscreen() : a.msRequestFullscreen && a.msRequestFullscreen();}";
        // Polls every 3000 ms until the selector finds an element, attaches a capturing touchend
        // listener that makes the first video full screen, then stops polling. The earlier
        // listener is removed first, so a second injection does not stack handlers. The script
        // uses the page's own $ function. In %1s the 1 is only a minimum width, so the whole
        // selector goes in.
        String common = "javascript:(function() {" + enterFunc +
                "var internal = setInterval(function(){\n" +
                "var expand = $('%1s');" +
                "\tif(expand[0]){\n" +
                "expand[0].removeEventListener('touchend',expand[0].wkFullScreen,true);" +
                "\t\texpand[0].addEventListener('touchend',expand[0].wkFullScreen=function(e){\n" +
                "\t\t\tvar video = $('video');\n" +
                "\t\t\tif(video&&video[0]){\n" +
                "\t\t\t\tenterFullScreen(video[0]);\n" +
                "\t\t\t\te.preventDefault();\n" +
                "\t\t\t\te.stopPropagation();\n" +
                "\t\t\t}\n" +
                "\t\t},true);\n" +
                "\t\tclearInterval(internal);\n" +
                "\t}\n" +
                "},3000);})()";

        Iterator<String> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()){
            String key = iterator.next();
            // A plain substring test, so a key can match in the host or the path.
            if(url.indexOf(key) == -1) continue;

            //轮询元素，加载完毕后进行自动全屏的操作。
            webView.loadUrl(String.format(common, videoMap.get(key)));
            // Only the first matching selector is injected.
            break;
        }
    }

    /**
     * 判断页面404
     */
    private boolean isPageNotFound(String sTitle) {

        // A null title matches none of the exact strings and fails the contains test, so it yields
        // false.
        return ("404 Not Found".equals(sTitle)
                || "无法找到该页".equals(sTitle)
                || "Webpage not available".equals(sTitle)
                || "Not Found".equals(sTitle)
                || "Error 404 Not Found".equals(sTitle)
                ||  (sTitle != null && sTitle.contains("Not Found")));
    }

    private void loadFailPageIfNeed(String sTitle) {
        // Matches the listed titles exactly or by prefix, and a null title never matches. The
        // listener is told before the local error page replaces the page.
        if("找不到网页".equals(sTitle) || "无法打开网页".equals(sTitle)
                || (sTitle != null && sTitle.startsWith("无法访问"))) {
            if(actionListener != null) actionListener.pageLoadFail();
            webView.loadUrl(errorPagePath);
        }
    }

    private void playMedia(WebView webView, String tag){
        // The tag name goes straight into the script, and play() is called on each matching
        // element.
        webView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('" +
                tag +
                "'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
    }

    public void playVideo(WebView webView){
        playMedia(webView, "video");
    }

    public void playAudio(WebView webView){
        playMedia(webView, "audio");
    }

    public void playMedia(WebView webView){
        // Starts audio elements first, then video elements.
        playAudio(webView);
        playVideo(webView);
    }

    public void showChooseFileDialog() {
        // The dialog has two labelled choices, 0 for camera and 1 for file picker. A cancel
        // answers the pending upload callback with null, so the page's request does not stay open.
        ActionSheetLvAlert.showAlert(getActivity(), getString(R.string.select_file), new String[]{getString(R.string.take_pic_from_camera), getString(R.string.file)}, null, new ActionSheetLvAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                switch (which){
                    case 0:
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture path ends in "/", so this gives ".../browser/tmp.jpg". Each
                        // capture writes that same file.
                        captureImageUri = Uri.fromFile(new File(String.format("%s%s", getCapturePathForBrowser(), "tmp.jpg")));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureImageUri);
                        startActivityForResult(intent, FILECHOOSER_RESULTCODE_FROM_CAMERA);
                        break;
                    case 1:
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        // Any MIME type may be picked.
                        i.setType("*/*");
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
                        break;
                    case 2:
                        releaseFileUploadCallback();
                        break;
                    default:
                        break;
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                releaseFileUploadCallback();
            }
        });
    }

    private static String getCapturePathForBrowser() {
        // With external storage at /storage/emulated/0 this yields "/storage/emulated/0/browser/",
        // trailing slash included.
        String path = String.format("%s/%s", Environment.getExternalStorageDirectory().getPath(), "browser/");
        File file = new File(path);
        //文件夹不存在则创建
        if(!file.exists()) file.mkdirs();
        return path;
    }

    /**
     * Answers each pending callback with null once and clears it, so no later result reaches an
     * old request.
     */
    private void releaseFileUploadCallback() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if(mUploadCallbackLollipop != null) {
            mUploadCallbackLollipop.onReceiveValue(null);
            mUploadCallbackLollipop = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here. A cancelled picker usually returns null data, which
        // gives a null result.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage != null || mUploadCallbackLollipop != null) {
                Uri result = data == null ? null : data.getData();
                // If both callbacks are pending, the single-Uri one gets the result and the array
                // one stays pending.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadCallbackLollipop.onReceiveValue(result == null ? null : new Uri[]{result});
                    mUploadCallbackLollipop = null;
                }
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FROM_CAMERA
                && (mUploadMessage != null || mUploadCallbackLollipop != null)
                && captureImageUri != null) {
            // A cancelled camera took no photo, so the page gets null, not the file of an earlier one.
            Uri result = resultCode == Activity.RESULT_OK ? captureImageUri : null;
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (mUploadCallbackLollipop != null) {
                mUploadCallbackLollipop.onReceiveValue(result == null ? null : new Uri[]{result});
                mUploadCallbackLollipop = null;
            }
            // Cleared so a later camera result cannot reuse this URI.
            captureImageUri = null;
        }
    }

    /**
     * Only one of these is set per request: mUploadMessage by the openFileChooser overloads,
     * mUploadCallbackLollipop by onShowFileChooser.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri []> mUploadCallbackLollipop;
    private Uri captureImageUri;
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            boolean result = true;
            if(getActivity().isFinishing()
                            || url.startsWith("intent://")
                            || url.startsWith("orpheus://song")
                    ) { // 无效页面上下文，及scheme url跳转app防重复跳转判断，不做处理
                return true;
            } else if(url.startsWith("tel:")) {
                BrowserUtils.call(getActivity(), Uri.parse(url));
                return true;
            } else if(url.startsWith("sms:")) {
                BrowserUtils.sendSms(getActivity(), Uri.parse(url));
                return true;
            } else if(url.startsWith("mailto:")) {
                BrowserUtils.email(getActivity(), Uri.parse(url));
                return result;
            }
            //调起外部APP打开
            else if(url.startsWith("rtsp://")||url.endsWith(".3gp")||url.endsWith(".mp4")||url.endsWith(".flv")){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    getActivity().startActivity(intent);
                    // Runs only if startActivity did not throw, so a failed launch leaves back
                    // handling unchanged.
                    isVideoView = true;
                }catch (Exception e){
                    e.printStackTrace();
                }
                return result;
            }
            //QQ临时会话链接交给QQ打开
            else if(url.startsWith("http://wpa.qq.com/msgrd")){
                Uri uri = Uri.parse(url);
                // result stays true, so the WebView does not load the web link even if the app
                // launch fails.
                String uin = uri.getQueryParameter("uin");
                String qqUrl = String.format("mqqwpa://im/chat?chat_type=wpa&uin=%s", uin);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    getActivity().startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if(url.startsWith("http://") || url.startsWith("https://")) {
                // 统一处理shouldOverrideUrlLoading
                if((actionListener != null && !actionListener.shouldOverrideUrlLoading(view, url))
                        || actionListener == null) {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return result;
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Re-posts the form data without asking the user.
            resend.sendToTarget();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 页面加载完成后播放页面中的音视频
            playMedia(webView);
            //特定视频网站的全屏处理
            extraVideoDeal(url);
            if(actionListener != null) actionListener.onPageFinished(view, url);

            // 加载完本地错误页面，清空history，防止错误页进到history中
            if(url.equals(errorPagePath)) {
                webView.clearHistory();
            }
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(actionListener != null) actionListener.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load with no prompt to the user.
            handler.cancel();
        }
    };

    private WebChromeClient mClient = new WebChromeClient(){

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The answer is not retained, so the page asks again next time, and a cancelled dialog
            // counts as a refusal.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            new AlertDialog.Builder(getActivity())
                    .setTitle(origin)
                    .setMessage("This page wants to use your location.")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if(actionListener != null) actionListener.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String sTitle) {
            super.onReceivedTitle(view, sTitle);
            // Titles are checked as they arrive, and a failure title swaps in the local error
            // page.
            loadFailPageIfNeed(sTitle);
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored, and the view is always shown in landscape by
            // the overload below.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            try {
                if (mCustomView != null) {
                    // Already showing, invoke callback immediately.
                    callback.onCustomViewHidden();
                } else {
                    if(mTargetView == null) {
                        mTargetView = new FrameLayout(getActivity());
                        mTargetView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        mTargetView.setBackgroundColor(Color.BLACK);
                    }
                    // The host hides its normal content and attaches the black container, which is
                    // then raised above other views.
                    if(actionListener != null) {
                        actionListener.showContentView(false);
                        actionListener.addTargetView(mTargetView);
                    }
                    mCustomViewCallback = callback;
                    mTargetView.addView(view);
                    mCustomView = view;
                    mTargetView.bringToFront();

                    // Forces landscape, hides the status bar and keeps the screen on for as long
                    // as the video is full screen.
                    BrowserUtils.setRequestedOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // 防止横屏时状态栏还显示的bug
                    BrowserUtils.toggleFullScreen(getActivity().getWindow(), true);
                    //保持屏幕常亮
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onHideCustomView() {
            try {
                // Hide the custom view.
                if (mCustomView != null && mCustomViewCallback != null) {
                    mCustomView.setVisibility(View.GONE);
                    // Remove the custom view from its container.
                    mTargetView.removeView(mCustomView);
                    mCustomView = null;
                    try {
                        // Tell the old view to stop animations and other content.
                        mCustomViewCallback.onCustomViewHidden();
                    } catch (Exception ex) {
                    }
                    if(actionListener != null) {
                        actionListener.showContentView(true);
                        actionListener.hideTargetView(mTargetView);
                        // Cleared only when a listener took the container. Otherwise the same
                        // container is reused next time.
                        mTargetView = null;
                    }
                    //恢复按传感器决定屏幕方向
                    BrowserUtils.setRequestedOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    //防止竖屏时状态栏还隐藏的bug
                    BrowserUtils.toggleFullScreen(getActivity().getWindow(), false);
                    // 清除屏幕常亮
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once and reused for every later video.
            if (mVideoProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                mVideoProgressView = inflater.inflate(R.layout.browser_video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        // These overloads have no @Override because the public WebChromeClient does not declare
        // them. The WebView calls them by name, and each one ends in the three-argument form,
        // which keeps only the callback.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            // The dialog is posted with runOnUiThread before it is shown.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showChooseFileDialog();
                }
            });
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackLollipop = filePathCallback;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showChooseFileDialog();
                }
            });
            // Returning true takes the callback, which must then be answered through
            // onActivityResult or releaseFileUploadCallback.
            return true;
        }
    };

    private View mVideoProgressView;

    // 下载交给外部应用处理
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is used. It opens in whatever app handles ACTION_VIEW, and a missing
            // handler is ignored.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    };

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    private void unRegisterDownloadReceiver() {
        getActivity().unregisterReceiver(downloadReceiver);
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every finished download in the system. Only the id of the last queued image
            // is compared, so earlier image downloads get no toast.
            long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (imgDownloadId == myDownloadID) {
                Toast.makeText(getActivity(), String.format("%s %s", downloadFileName, getString(R.string.saved_to_gallery)), Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Acts only on images, alone or inside a link. In both cases getExtra returns the image
        // URL.
        if (v instanceof WebView) {
            WebView webView = (WebView)v;
            WebView.HitTestResult result = webView.getHitTestResult();
            if (null == result)
                return;

            int type = result.getType();

            if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                    || type == WebView.HitTestResult.IMAGE_TYPE) {
                final String imageUrl = result.getExtra();
                // Show the context menu
                menu.setHeaderTitle(result.getExtra());
                menu.add(0, 0, 0, getString(R.string.save_to_gallery)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        try {
                            Uri srcUri = Uri.parse(imageUrl);

                            // Uri.getLastPathSegment leaves out the query, so
                            // ".../img/cat.png?x=1" gives "cat.png", which names the saved file
                            // and the toast.
                            downloadFileName = srcUri.getLastPathSegment();

                            DownloadManager.Request request = new DownloadManager.Request(srcUri);

                            // 设置下载内容在下载界面可以显示
                            request.setVisibleInDownloadsUi(true);
                            // Saved under that name in the public Downloads directory.
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadFileName);
                            // 可以通知媒体库扫描文件
                            request.allowScanningByMediaScanner();
                            // 设置通知栏中可见，下载完成之后也可见
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                            DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                            // Kept so downloadReceiver can recognise this download when it
                            // completes.
                            imgDownloadId = downloadManager.enqueue(request);

                        } catch (Exception e) {
                            // Any failure, such as a URL DownloadManager rejects, shows the
                            // save-failed toast.
                            Toast.makeText(getActivity(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });

                menu.add(0, 1, 1, getString(R.string.check_image)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        try {
                            Uri uri = Uri.parse(imageUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Opens the image URL in an external viewer, and a missing handler is
                            // ignored.
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                        return true;
                    }
                });
            }
        }
    }

    public boolean onBackPressed(){
        // Returns true when the back press was used. Full-screen exit comes first, then the
        // external-video flag, then WebView history.
        boolean result = true;
        if(mCustomView != null) {
            mClient.onHideCustomView();
        } else if(isVideoView){
            isVideoView = false;
            result = false;
        } else if(webView.canGoBack()) {
            webView.goBack();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Every use in this class checks it for null, so the fragment works without a listener.
     */
    public WebActionListener actionListener;

    public void setWebActionListener(WebActionListener l){
        actionListener = l;
    }

    /**
     * The host shows page progress and state through these calls and swaps its content view for
     * the full-screen video container. Returning true from shouldOverrideUrlLoading means the host
     * handled an http(s) URL and the WebView skips it.
     */
    public interface WebActionListener{
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onProgressChanged(WebView webView, int newProgress);
        void onPageFinished(WebView view, String url);
        void pageLoadFail();
        void showContentView(boolean show);
        void addTargetView(View v);
        void hideTargetView(View v);
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
