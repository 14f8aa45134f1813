/*
 * Hosts a web page in a fragment. onCreateView inflates the layout, waits for the WebView provider
 * on newer Android, then builds or reuses a WebView, puts it at child index 0 of the root, and
 * wires a WebBridgeHandler and a LuckyCatWebViewClient to it. When progress is enabled, it also
 * adds the configured host view at index 1. onActivityCreated reads the fragment arguments into
 * WebView settings, a chrome client and a LuckyCatWebViewHelper, then loads the url. Lifecycle and
 * listener callbacks are forwarded to the bridge and helper, and a render process crash repeats
 * the whole creation, setup and load sequence.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.reflect.Reflect;
import com.bytedance.i18n.sdk.core.utils.CoreUtils;
import com.bytedance.platform.godzilla.webview.WebViewClientWrapper;
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatBrowserListener;
import com.bytedance.ug.sdk.luckycat.api.view.LuckyCatHostView;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatScreenUtils;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.BridgeSwitchManager;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.WebBridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebChromeClient;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebView;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebViewClient;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.LuckyCatWebViewHelper;
import com.bytedance.ug.sdk.luckycat.impl.browser.webview.WebViewTracker;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.PageLoadReason;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatDataParser;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatPrefs;

import world.social.group.video.share.R;

public class LuckyCatBrowserFragment extends Fragment implements  LuckyCatBrowserListener {

    /**
     * Set in initWebView and nulled only inside onRenderProcessGone before it is rebuilt;
     * applyWebViewSettings and setupWebChromeClient dereference it without a check, so initData
     * requires the view to exist.
     */
    public WebView webView;


    /**
     * page url
     */
    public String url;

    /**
     * container which contains webview
     */
    public ViewGroup container;

    /**
     * progressBar
     */
    public ProgressBar progressBar;

    /**
     * js bridge helper
     */
    public WebBridgeHandler jsBridge;

    public LuckyCatWebViewHelper webViewHelper;

    /**
     * When true, onResume and onPause skip the page visible/invisible callbacks; the value is also
     * handed to the bridge and the helper when they are created.
     */
    public boolean pageHidden = false;

    public LuckyCatWebViewClient webViewClient;

    /**
     * Last reason passed to loadUrl; onVisibilityChanged reports it with page-show tracking, or an
     * empty string if nothing has loaded yet.
     */
    public PageLoadReason loadReason;

    /**
     * is load task webview
     */
    public boolean loadTaskUrlFlag = false;

    /**
     * Comes from the config manager's getErrorView in attachHostView and may stay null;
     * initWebViewHelper passes it to the helper as is.
     */
    public LuckyCatHostView hostView;

    /**
     * Subclass hook; the default returns the url unchanged. Its result is what the web view client
     * loads, while this.url keeps the unbuilt value used for tracking and logging.
     */
    public String buildUrl(String url, PageLoadReason reason) {
        return url;
    }

    public int getLayoutId() {
        return R.layout.luckycat_browser_fragment;
    }

    public boolean isProgressEnabled() {
        return true;
    }

    public boolean isJsBridgeEnabled() {
        return true;
    }

    /**
     * When a subclass returns false, onActivityCreated runs neither initData nor loadUrl, so the
     * chrome client, cookies and helper stay unset until the subclass calls initData itself.
     */
    public boolean shouldLoadOnActivityCreated() {
        return true;
    }


    /**
     * Tries the factory-made WebView only when pre-creation is enabled; if that throws or returns
     * null, it falls back to a new LuckyCatWebView. The tracker calls bracket only the creation
     * and sizing steps.
     */
    private void initWebView(ViewGroup container) {
        WebViewTracker.getInstance().onCreateStart();
        if(LuckyCatConfigManager.getInstance().isWebViewPreCreate()){
            try {
                webView = createWebView();
            } catch (Throwable e) {
            }
        }
        if (webView == null) {
            webView = new LuckyCatWebView(getContext());
        }

        try {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } catch (Throwable e) {
            LuckyCatLogger.logError("LuckyCatBrowserFragment", e.getMessage(), e);
        }

        if (LuckyCatConfigManager.getInstance().isDebugMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                LuckyCatLogger.logMessage("setWebContentsDebuggingEnabled");
                WebView.setWebContentsDebuggingEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only LuckyCatWebView instances get explicit screen and viewport sizes; a factory view of
        // another type keeps its own sizing.
        if (webView instanceof LuckyCatWebView) {
            LuckyCatLogger.log("LuckyCatBrowserFragment", "luckycat webview set width and height");
            LuckyCatWebView luckyCatWebView = (LuckyCatWebView) webView;
            luckyCatWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int width = LuckyCatScreenUtils.getScreenWidth(getContext());
            int height = LuckyCatScreenUtils.getScreenHeight(getContext());
            LuckyCatLogger.log("LuckyCatBrowserFragment", "width : " + width + " height : " + height);
            luckyCatWebView.setScreenSize(width, height);
            luckyCatWebView.setViewportSize(width, height);
        }
        WebViewTracker.getInstance().onCreateEnd();

        // A view can have only one parent and addView throws IllegalStateException otherwise, so a
        // reused or pre-created WebView is detached first.
        ViewParent oldParent = webView.getParent();
        if (oldParent != null) {
            ((ViewGroup) oldParent).removeView(webView);
        }
        // Index 0 puts the WebView beneath the layout's other children; attachHostView later
        // inserts the host view at index 1, directly above it.
        container.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (webView instanceof LuckyCatWebView) {
            ((LuckyCatWebView) webView).attachActivity(getActivity());
        }
        // On a rebuild after a render crash, the old bridge tied to the discarded WebView is shut
        // down before a new one replaces it.
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }
        // The bridge takes the url straight from the arguments, not this.url, because this.url is
        // not yet set when onCreateView runs.
        jsBridge = new WebBridgeHandler(getActivity(), webView, getLifecycle(), getBundleUrl());
        jsBridge.setRegisterWithManager(isJsBridgeEnabled());
        jsBridge.initBridge(this, pageHidden);
        // The client is given the bridge, so the bridge must be built first; the wrapped client is
        // what loadUrl later drives.
        webViewClient =  new LuckyCatWebViewClient(getActivity(), jsBridge, this);
        webView.setWebViewClient(WebViewClientWrapper.wrap(webViewClient));
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

    }

    /**
     * 响应页面打开事件
     */
    public void onPageVisible() {
        // onResume calls this unless pageHidden is set.
        LuckyCatLogger.log("LuckyCatBrowserFragment", "onPageVisible");
        DebugLog.log("LuckyCatBrowserFragment", "onPageVisible");
        if (jsBridge != null) {
            jsBridge.onResume();
        }

        if (webViewHelper != null) {
            webViewHelper.onPageVisible();
        }
    }

    /**
     * 响应页面隐藏事件
     */
    public void onPageInvisible() {
        LuckyCatLogger.log("LuckyCatBrowserFragment", "onPageInVisible");
        DebugLog.log("LuckyCatBrowserFragment", "onPageInVisible");
        if (jsBridge != null) {
            jsBridge.onPause();
        }
    }

    /**
     * 释放所有资源
     */
    public void releaseResources() {
        // onDestroy calls this after the WebView is already destroyed.
        if (jsBridge != null) {
            jsBridge.onDestroy();
        }

        if (webViewHelper != null) {
            webViewHelper.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LuckyCatLogger.log("LuckyCatBrowserFragment", "onCreateView");
        DebugLog.log("LuckyCatBrowserFragment", "onCreateView");
        // The inflated root doubles as the WebView container for initWebView, attachHostView and
        // onRenderProcessGone.
        ViewGroup root = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        this.container = root;
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LuckyCatLogger.log("LuckyCatBrowserFragment", "onActivityCreated");
        if (shouldLoadOnActivityCreated()) {
            initData();
            //load
            loadUrl(url, PageLoadReason.NORMAL);
        }
    }


    private void initViews(ViewGroup root) {
        progressBar = (ProgressBar) root.findViewById(R.id.ss_htmlprogessbar);
        // Creates the WebView synchronously, so it exists before attachHostView and before
        // onActivityCreated calls initData.
        waitForWebViewProvider(this, root);
        if (isProgressEnabled()) {
            attachHostView();
        }

    }

    /**
     * Releases any earlier helper before replacing it, as a rebuild calls initData again. It runs
     * after attachHostView, so the host view (or null) is already known.
     */
    private void initWebViewHelper() {
        if (webViewHelper != null) {
            webViewHelper.release();
        }
        Bundle arguments = getArguments();
        boolean hideProgress = false;
        if (arguments != null) {
            hideProgress = arguments.getBoolean("hide_loading");
        }
        webViewHelper = new LuckyCatWebViewHelper(getActivity(), hostView, this, hideProgress);

        if (arguments != null) {
            boolean keepAlive = arguments.getBoolean("page_keep_alive", false);
            webViewHelper.setKeepAlive(keepAlive);
        }
        webViewHelper.setPageHidden(pageHidden);
    }

    public void attachHostView() {
        if (container == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        hostView = LuckyCatConfigManager.getInstance().getErrorView(getContext());
        if (hostView != null) {
            ViewGroup view = hostView.getView();
            container.addView(view, 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void initData() {
        Bundle bundle = getArguments();
        // The url falls back to an empty string if the arguments or the key are missing;
        // getBundleUrl has no such fallback.
        String url = "";
        boolean hideTitle = false;
        if (bundle != null) {
            url = bundle.getString("bundle_url");
            if (url == null) {
                url = "";
            }
            hideTitle = bundle.getBoolean("bundle_user_webview_title", false);
        }
        this.url = url;

        applyWebViewSettings(bundle);

        enableCookies();

        setupWebChromeClient(hideTitle);

        initWebViewHelper();
        // Persisted flag; markUrlTaskLoaded sets it to true after the first load.
        loadTaskUrlFlag = LuckyCatPrefs.getInstance().getBoolean("load_task_url_flag", Boolean.valueOf(false));
    }

    private void applyWebViewSettings(Bundle bundle) {
        // White applies only when there are no arguments at all. With arguments but no color key,
        // bgColor is null and no background is set.
        String bgColor = "#ffffff";
        String textZoom = "";
        if (bundle != null) {
            bgColor = bundle.getString("webview_bg_color");
            textZoom = bundle.getString("webview_text_zoom");
        }
        if (!TextUtils.isEmpty(bgColor)) {
            try {
                // Color.parseColor throws IllegalArgumentException on unknown input, which leaves
                // the default background.
                webView.setBackgroundColor(Color.parseColor(bgColor));
            } catch (Throwable e) {

            }
        }
        // The config zoom goes first and the argument can override it. Example: config 120 with
        // argument "90" gives 90; argument "150" is out of 1..100 and keeps 120; "abc" fails
        // parsing and also keeps 120.
        int textZoomInt = LuckyCatConfigManager.getInstance().getWebViewTextZoom();
        if (textZoomInt > 0) {
            webView.getSettings().setTextZoom(textZoomInt);
        }
        if (!TextUtils.isEmpty(textZoom)) {
            try {
                int value = Integer.valueOf(textZoom);
                if (value > 0 && value <= 100) {
                    webView.getSettings().setTextZoom(value);
                }
            } catch (Throwable e) {

            }
        }
    }

    private void setupWebChromeClient(boolean hideTitle) {
        // jsBridge already exists here because initWebView ran during onCreateView.
        LuckyCatWebChromeClient webChromeClient = new LuckyCatWebChromeClient(webView, getActivity(), jsBridge, this);
        webView.setWebChromeClient(webChromeClient);
        webChromeClient.setHideTitle(hideTitle);
    }

    private void enableCookies() {
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns null when the key is absent from a non-null bundle.
     */
    private String getBundleUrl() {
        String url = "";
        Bundle  bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("bundle_url");
        }
        return url;
    }


    @Override
    public void onDestroy() {
        // The WebView is detached, stopped, stripped of JavaScript and cleared before destroy, and
        // the bridge and helper are released afterwards.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);

            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        //释放资源
        releaseResources();
    }

    @Override
    public void updateProgress(int newProgress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        // At 100 the bar is hidden after 500 ms, and the helper is told loading finished unless
        // the page handles its own loading state.
        if (newProgress >= 100) {
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgressBar();
                }
            }, 500L);

            if (webViewHelper != null && !LuckyCatDataParser.isLoadingHandledByPage(url)) {
                webViewHelper.finishLoading("progress_finished");
            }
        }

        // Any progress update, including 100, makes the bar visible; at 100 the delayed task then
        // hides it.
        if (progressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The catch also absorbs a NullPointerException if webView is null after a failed rebuild.
        try {
            webView.onResume();
        } catch (Throwable e) {
            LuckyCatLogger.logError("LuckyCatBrowserFragment", e.getMessage(), e);
        }
        if (!pageHidden) {
            onPageVisible();
        }
    }


    /**
     * 重建已销毁的 WebView 并重新加载当前页面
     */
    @Override
    public void onRenderProcessGone() {
        // Rebuilds the WebView after a render crash. It detaches only from this container
        // (initWebView handles any other parent), then destroys and nulls the old view so a new
        // one is created. initData resets this.url from the arguments, so the arguments' url is
        // reloaded, not the last one loaded.
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent == container) {
                    container.removeView(webView);
                }
            }
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
                LuckyCatLogger.logError("LuckyCatBrowserFragment", e.getMessage(), e);
            }
            waitForWebViewProvider(this, container);
            initData();
            loadUrl(url, PageLoadReason.RENDER_PROCESS_GONE);
        } catch (Throwable e) {
            LuckyCatLogger.logError("LuckyCatBrowserFragment", e.getMessage(), e);
        }
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // For urls not under bridge control the WebView always pauses; otherwise it pauses
            // only when the bridge's handleBackPressed returns true.
            if (!LuckyCatDataParser.isBridgeControlledUrl(url)) {
                webView.onPause();
            } else {
                if (jsBridge != null && jsBridge.handleBackPressed()) {
                    webView.onPause();
                }
            }
        }

        if (!pageHidden) {
            onPageInvisible();
        }
    }


    @Override
    public void loadUrl(String url, PageLoadReason reason) {
        // Silently does nothing without a WebView. If webViewClient is null, nothing is loaded,
        // but the helper is still notified and the task flag is still set.
        if (webView == null) {
            return;
        }

        this.url = url;
        loadReason = reason;
        try {
            // A failing request hook is only logged, so the load still proceeds.
            LuckyCatConfigManager.getInstance().onRequestUrl(webView, this.url);
        } catch (Throwable e) {
            LuckyCatLogger.logError("LuckyCatBrowserFragment", e.getMessage(), e);
        }

        LuckyCatConfigManager.getInstance().prepareWebView(webView, "");
        if (webViewClient != null) {
            // The built url is loaded, but tracking, logs and the helper receive the unbuilt
            // this.url.
            webViewClient.loadUrl(webView, buildUrl(this.url, reason));
            WebViewTracker.getInstance().onLoadUrl(this.webView, this.url, reason != null ? reason.reason :"");
            System.currentTimeMillis();
        }
        LuckyCatLogger.log("LuckyCatBrowserFragment", "load reason : " + (reason != null ? reason.reason : "null" ));
        LuckyCatLogger.log("LuckyCatBrowserFragment", "load url : " + this.url);
        DebugLog.log("LuckyCatBrowserFragment", "load reason : " + (reason != null ? reason.reason : "null" ));
        DebugLog.log("LuckyCatBrowserFragment", "load url : " + this.url);

        if (webViewHelper != null) {
            webViewHelper.onLoadUrl(webView, this.url, reason != null ? reason.reason : "");
        }

        BridgeSwitchManager.getInstance().syncEnableState();
        markUrlTaskLoaded();
    }

    /**
     * 更新任务标志
     */
    private void markUrlTaskLoaded() {
        // The preference is written only on the first change to true; later loads skip the write.
        if (!loadTaskUrlFlag) {
            loadTaskUrlFlag = true;
            LuckyCatPrefs.getInstance().putBoolean("load_task_url_flag", loadTaskUrlFlag);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (webViewHelper != null) {
            webViewHelper.onVisibilityChanged(visible);
        }

        // Page-show tracking fires only on becoming visible; hiding is reported just to the
        // helper.
        if (visible) {
            String reason = "";
            if (loadReason != null) {
                reason = loadReason.reason;
            }
            WebViewTracker.getInstance().onPageShow(webView, url, reason);
        }
    }

    @Override
    public void onWebViewProgress(WebView view, int newProgress) {
        if (webViewHelper != null) {
            webViewHelper.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (webViewHelper != null) {
            webViewHelper.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        if (webViewHelper != null) {
            webViewHelper.onPageStarted(view, url);
        }
    }

    public WebView createWebView() {
        // May throw or return null; initWebView falls back to a LuckyCatWebView in both cases.
        return com.bytedance.webx.factory.WebViewFactory.INSTANCE.createWebView(getContext(), "webview_type_luckycat");
    }


    /**
     * Static route to the private initWebView, used by waitForWebViewProvider.
     */
    public static void initWebViewOf(LuckyCatBrowserFragment fragment, ViewGroup root) {
        fragment.initWebView(root);
    }

    public static void waitForWebViewProvider(LuckyCatBrowserFragment fragment, ViewGroup root) {
        // Wait for the WebView provider before creating the WebView on Android 11 and later
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Reflectively fetches the WebView update service and blocks on waitForAndGetProvider.
            // Any failure is only reported as a non-fatal exception.
            try {
                Reflect.on((Object)
                Reflect.on("android.webkit.WebViewFactory")
                        .call("getUpdateService").get()
                ).call("waitForAndGetProvider"
                ).get();
            } catch (Exception e) {
                CoreUtils.exceptionReporter.report(e, false, "waitForAndGetProvider");
            }
        }
        // The WebView is created whether or not the wait succeeded or applied on this SDK level.
        initWebViewOf(fragment, root);
    }
}
