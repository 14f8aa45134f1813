/*
 * Hosts a WebView page inside a fragment. onCreate reads the open time and user agent from the
 * arguments. onCreateView inflates the layout and replaces a ViewStub with one of three WebView
 * layouts, held as a BrowserService. onActivityCreated then sets up settings, clients and the
 * optional secure-link bridge, and loads the URL from the parcelled OpenWebParams. The inner
 * BrowserWebViewClient and BrowserChromeClient write back into the fragment's shared fields
 * (pageFinished, progressStarted, customView, the error layout) and drive the progress bar, error
 * screen, fullscreen video and analytics events. A WeakHandler created in onActivityCreated
 * carries the delayed hide-progress task and the message that blocks network loads after a long
 * pause, which onResume undoes.
 */
package com.ss.android.application.app.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.browser.OpenWebParams;
import com.bytedance.i18n.browser.service.BrowserService;
import com.bytedance.i18n.di.ClassRegistry;
import com.bytedance.i18n.region.RegionManager;
import com.bytedance.i18n.sdk.context.AppContextHolder;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.network.utils.NetworkUtils;
import com.bytedance.i18n.sdk.core.utils.optimize.WeakHandler;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.bytedance.news.common.settings.SettingsRegistrar;
import com.bytedance.platform.godzilla.webview.WebViewClientWrapper;
import com.bytedance.sdk.bridge.js.JsBridgeHelper;
import com.bytedance.sdk.bridge.js.spec.JsEventSender;
import com.bytedance.sdk.bridge.js.webview.BridgeWebView;
import com.bytedance.webx.seclink.SecLink;
import com.bytedance.webx.seclink.callback.SecLinkHandler2;
import com.ss.android.application.app.permission.PermissionHelper;
import com.ss.android.application.article.detail.ArticleDetailStatusView;
import com.ss.android.application.article.detail.DetailStatusView;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.buzz.IBrowserFragment;
import com.ss.android.buzz.InternalUrlChecker;
import com.ss.android.buzz.TitleReceiver;
import com.ss.android.buzz.TitleSettable;
import com.ss.android.buzz.event.LeaveWebviewPageEvent;
import com.ss.android.buzz.event.RdWebviewPageFinishEvent;
import com.ss.android.buzz.event.RdWebviewPageStartEvent;
import com.ss.android.buzz.event.WebviewLoadErrorEvent;
import com.ss.android.buzz.event.WebViewPageEnterEvent;
import com.ss.android.buzz.landingpage.LandingPageLoadFinishEvent;
import com.ss.android.buzz.landingpage.WebMonitorReporter;
import com.ss.android.buzz.router.UrlCommonParamsAppender;
import com.ss.android.buzz.settings.IBrowserSettings;
import com.ss.android.framework.permission.PermissionsResultAction;
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher;
import com.ss.android.framework.webview.BaseWebChromeClient;
import com.ss.android.framework.webview.WebSettingsBuilder;
import com.ss.android.framework.webview.WebViewLifecycle;
import com.ss.android.framework.webview.policy.BackgroundNetworkPolicy;
import com.ss.android.uilib.base.FullscreenVideoFrame;
import com.ss.android.uilib.base.page.BaseActivity;
import com.ss.android.uilib.base.page.article.ArticleBaseFragment;
import com.ss.android.utils.webview.WebViewDebugHelper;
import com.ss.android.webload.WebViewLoader;

import android.ss.com.uilanguage.LanguageManager;

import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import world.social.group.video.share.R;

/**
 * Abstract base for browser fragments. It implements WeakHandler.Callback so handleMsg receives
 * messages posted through handler, and IBrowserFragment so hosts can drive loading, scrolling and
 * refresh without knowing the concrete subclass.
 */
public abstract class BaseBrowserFragment extends ArticleBaseFragment implements WeakHandler.Callback, IBrowserFragment {
    public ArticleDetailStatusView statusView;
    /**
     * URL handed to the WebView on the first load, after any optional parameters are appended.
     * Retry reloads it, and onPageFinished compares against it to decide when to clear history.
     */
    public String currentUrl;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Reset to true in onActivityCreated; when false, onShowCustomView ignores fullscreen video
     * requests entirely.
     */
    public boolean fullscreenAllowed = true;
    public RelativeLayout progressParent;
    public ImageView emptyImage;
    public View customView;
    public BrowserChromeClient chromeClient;
    /**
     * Set false on each onPageStarted and true on each onPageFinished.
     */
    public boolean pageFinished = false;
    public FullscreenVideoFrame fullscreenFrame;
    public Context context;
    public ProgressBar progressBar;
    public ViewStub webViewStub;
    public OpenWebParams openParams;
    public Handler handler;
    /**
     * Selects LOAD_CACHE_ELSE_NETWORK over LOAD_DEFAULT when the open parameters do not ask for no
     * cache; onActivityCreated sets it false before that choice.
     */
    public boolean forceCache = false;
    /**
     * Created together with handler in onActivityCreated; restartHideProgressTimer relies on that
     * pairing, since it checks only this field before using handler.
     */
    public Runnable hideProgressTask;
    /**
     * Ensures the landing-page finish event is sent once per fragment, for the first page that
     * finishes, even when later navigations also finish.
     */
    public boolean pageFinishReported = false;
    public LinearLayout errorLayout;
    /**
     * Copied from OpenWebParams.shouldUpdateTitle; gates whether received page titles are
     * forwarded to the activity.
     */
    public boolean titleUpdatable = false;
    public boolean keepHistory = false;
    /**
     * Read from the open parameters in onCreateView. When true, onActivityCreated sets up the
     * secure-link bridge and stores its handler in secLinkHandler, which then rewrites every URL
     * passed to loadUrlInWebView.
     */
    public boolean hasSecLink = false;
    public String secLinkScene = null;
    public SecLinkHandler2 secLinkHandler = null;

    public boolean dayModeEnabled = false;
    /**
     * Taken from the user_agent_param argument in onCreate; when non-null it is passed to
     * applyUserAgent, otherwise the one-argument overload is used.
     */
    public String userAgent = null;


    /**
     * Raw URL from OpenWebParams, empty when absent; the report methods parse it with java.net.URL
     * and silently skip the report when it is not a valid absolute URL.
     */
    public String url = "";
    /**
     * Set by every progress callback and cleared by onLoadTimeout; reloadOrStop treats true as
     * still loading and stops instead of reloading.
     */
    public boolean progressStarted = false;
    // 停留时长, 打点用
    public Long pageStartTime = 0L;
    public Long enterTime = 0L;
    public String webViewType = "";
    public boolean pageEntered = false;

    /**
     * Milliseconds spent inflating the WebView layout in onCreateView.
     */
    public Long webViewCreateDuration = 0L;

    /**
     * browser wrapper
     */
    public BrowserService browserService;
    /**
     * Filled from the open_time argument; when non-null the finish event also carries the time
     * elapsed since it.
     */
    public Long openTime = null;

    /**
     * Posted true on every onPageFinished so observers can react to a completed load; WebView
     * client callbacks arrive on the main thread, which setValue requires.
     */
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public BaseBrowserFragment() {
    }

    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * browserService is assigned in onCreateView, so calling this earlier throws.
     */
    @Override
    public WebView getWebView() {
        return browserService.getWebView();
    }

    /**
     * Sends an app.enterPage event carrying category_id to the page's JS bridge; a JSONException
     * while building the payload just drops the event.
     */
    @Override
    public void reportCategory(String categoryName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("category_id", categoryName);
            JsEventSender.INSTANCE.sendEvent("app.enterPage", jsonObject, browserService.getWebView());
        } catch (JSONException unused) {
        }
    }

    /**
     * Marks loading as in progress even when the bar is missing or hidden, so reloadOrStop still
     * knows. When the bar is shown it cancels any pending hide, so a fresh value is not hidden
     * mid-load.
     */
    private void updateProgress(int i) {
        progressStarted = true;
        if (progressBar == null || !progressVisible) {
            return;
        }
        progressBar.setProgress(i);
        handler.removeCallbacks(hideProgressTask);
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook called on every progress change with the percentage and the WebView's current URL;
     * empty here.
     */
    public void onUrlProgress(int i, String str) {
    }

    /**
     * Posts clearWebHistory on the WebView's queue after i milliseconds. Callers pass 0 when the
     * start URL finishes, 500 after a retry and 1000 after loadPage with clearing requested. The
     * null checks make it a no-op before the WebView exists.
     */
    private void postClearHistory(int i) {
        BrowserService browserService = this.browserService;
        if (browserService == null) {
            return;
        }
        WebView webView = browserService.getWebView();
        if (webView == null) {
            return;
        }
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearWebHistory();
            }
        }, (long) i);
    }

    /**
     * Re-reads the service and WebView when the delayed task runs, since either may be gone by
     * then.
     */
    private void clearWebHistory() {
        BrowserService browserService = this.browserService;
        if (browserService == null) {
            return;
        }
        WebView webView = browserService.getWebView();
        if (webView != null) {
            webView.clearHistory();
        }
    }

    public boolean progressVisible = true;

    /**
     * updateProgress and onLoadTimeout also read this flag, so hiding the bar here keeps later
     * progress callbacks from showing it again.
     */
    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        if (progressBar != null) {
            progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Requires onCreateView to have run, since errorLayout is assigned there.
     */
    public boolean isErrorLayoutVisible() {
        return this.errorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Retry handler for the error view. It does nothing while offline; otherwise it reloads
     * currentUrl, hides the error layout and clears history after 500 ms, so earlier entries such
     * as the blank page loaded on error cannot be reached by back.
     */
    public DetailStatusView.StatusViewCallback statusViewCallback = new DetailStatusView.StatusViewCallback() {
        @Override
        public void onRetry() {
            if (browserService == null) {
                return;
            }
            WebView webView = browserService.getWebView();
            if (webView == null) {
                return;
            }
            if (NetworkUtils.isNetworkAvailable()) {
                webView.loadUrl(currentUrl);
                postClearHistory(500);
                errorLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 设置WebView的背景色
     */
    public void applyBackgroundColor() {
        if (!dayModeEnabled) {
            return;
        }
        // Uses context, which is assigned in onActivityCreated; onResume calls this only after
        // that point.
        browserService.getWebView().setBackgroundColor(ContextCompat.getColor(this.context, R.color.en));
    }

    /**
     * Must run before onCreateView reads openParams; a missing open_params entry leaves it null,
     * and the dereferences that follow then throw.
     */
    private void readOpenParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.openParams = (OpenWebParams) arguments.getParcelable("open_params");
        }
    }

    /**
     * Loads into the current WebView with no referer; z selects whether history is cleared 1000 ms
     * later. loadUrl passes false.
     */
    public void loadPage(String str, boolean z) {
        loadUrlInWebView(str, browserService.getWebView(), null, true, false, z);
    }

    /**
     * Order matters. The secure-link handler rewrites the URL first, and the monitor sees that
     * rewritten URL. decorateUrl then adds common parameters, for internal URLs only, before
     * WebViewLoader receives the result with referer str2 and flags z and z2. Does nothing when
     * webView is null.
     */
    public void loadUrlInWebView(String str, WebView webView, String str2, boolean z, boolean z2, boolean z3) {
        if (webView != null) {
            if (this.secLinkHandler != null) {
                str = this.secLinkHandler.processUrl(str);
            }
            WebMonitorReporter.Companion.onLoadUrl(webView, str);
            WebViewLoader.INSTANCE.loadUrl(webView, decorateUrl(str), str2, z, z2);
            if (z3) {
                postClearHistory(1000);
            }
        }
    }

    /**
     * For a url with host h and path /a/b, sends an event with host h, path /a/b and source
     * BrowserFragment. The load duration runs from enterTime, set in onActivityCreated, and the
     * open duration from openTime when present. Any exception, including an unparseable url,
     * cancels the event.
     */
    private void reportPageLoadFinish() {
        try {
            URL pageUrl = new URL(this.url);
            String host = pageUrl.getHost();
            String path = pageUrl.getPath();
            LandingPageLoadFinishEvent landingPageLoadFinishEvent = new LandingPageLoadFinishEvent();
            landingPageLoadFinishEvent.setHost(host);
            landingPageLoadFinishEvent.setPath(path);
            landingPageLoadFinishEvent.setSource("BrowserFragment");
            landingPageLoadFinishEvent.setLoadDuration(Long.valueOf(System.currentTimeMillis() - this.enterTime));
            if (this.openTime != null) {
                landingPageLoadFinishEvent.setOpenDuration(Long.valueOf(System.currentTimeMillis() - this.openTime));
            }
            landingPageLoadFinishEvent.setWebViewType(this.webViewType);
            AsyncEventDispatcher.send(landingPageLoadFinishEvent);
        } catch (Exception unused) {
        }
    }

    @Override
    public void loadUrl(String str) {
        loadPage(str, false);
    }

    /**
     * Called once from onActivityCreated; sends the enter event only when isYoutubeUrl accepts the
     * host of url.
     */
    private void reportVideoHost() {
        try {
            String host = new URL(this.url).getHost();
            if (isYoutubeUrl(host).booleanValue()) {
                AsyncEventDispatcher.send(new WebViewPageEnterEvent(getPageName(), host));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Case-insensitive substring test on the host, so any host containing either substring
     * matches; a null or empty host returns false.
     */
    private Boolean isYoutubeUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return Boolean.valueOf(str.toLowerCase().contains("youtube") || str.toLowerCase().contains("youtu.be"));
    }

    /**
     * Works as a toggle: it stops the load while progressStarted is true and reloads otherwise.
     * onLoadTimeout clears the flag 500 ms after progress reaches 100, so a finished page reloads.
     */
    @Override
    public void reloadOrStop() {
        WebView webView;
        if (this.browserService == null || (webView = this.browserService.getWebView()) == null) {
            return;
        }
        if (this.progressStarted) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    @Override
    public void handleMsg(Message message) {
        WebView webView;
        switch (message.what) {
            // Blocks network loads once the page has stayed in the background too long
            case 10011:
                if (isPageDestroyed()) {
                    return;
                }
                if (this.browserService != null && (webView = this.browserService.getWebView()) != null) {
                    try {
                        // onResume undoes this block and also removes the message if it has not
                        // fired yet; exceptions from the settings call are ignored.
                        webView.getSettings().setBlockNetworkLoads(true);
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The leave event is sent before WebViewLifecycle.onDestroy is handed the WebView.
        reportHostDuration();
        if (this.browserService != null) {
            WebViewLifecycle.onDestroy(this.browserService.getWebView());
        }
    }

    /**
     * Duration runs from enterTime, so it covers the whole fragment visit rather than a single
     * page.
     */
    private void reportHostDuration() {
        try {
            String host = new URL(this.url).getHost();
            if (isYoutubeUrl(host).booleanValue()) {
                AsyncEventDispatcher.send(new LeaveWebviewPageEvent(getPageName(), host, System.currentTimeMillis() - this.enterTime));
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (this.browserService != null) {
            WebView webView = this.browserService.getWebView();
            if (webView != null) {
                webView.onPause();
            }
            WebViewLifecycle.onPause(getActivity(), webView);
        }
        // The block message fires 120000 ms later, and only while the activity is not finishing
        // and BackgroundNetworkPolicy does not whitelist currentUrl. handler is null before
        // onActivityCreated, so an earlier pause schedules nothing.
        if (this.handler != null && activity != null && !activity.isFinishing() && !BackgroundNetworkPolicy.isWhitelisted(this.currentUrl)) {
            this.handler.sendEmptyMessageDelayed(10011, 120000L);
        }
    }

    public void onParamsParsed() {
    }

    private void reportStayDuration() {
        if (this.pageEntered) {
            AsyncEventDispatcher.send(new RdWebviewPageFinishEvent(this.url, "", System.currentTimeMillis() - this.pageStartTime));
        }
    }

    private void reportPageEnter() {
        if (this.pageEntered) {
            AsyncEventDispatcher.send(new RdWebviewPageStartEvent(this.url, ""));
        }
    }

    @Override
    public void onResume() {
        WebView webView;
        // Network loads are re-enabled and the pending block message removed before
        // super.onResume. The WebView is resumed after it, and then the background colour is
        // reapplied.
        if (this.browserService != null && (webView = this.browserService.getWebView()) != null) {
            webView.getSettings().setBlockNetworkLoads(false);
            if (this.handler != null) {
                this.handler.removeMessages(10011);
            }
        }
        super.onResume();
        WebView resumedWebView = this.browserService == null ? null : this.browserService.getWebView();
        if (resumedWebView != null) {
            resumedWebView.onResume();
        }
        applyBackgroundColor();
    }

    /**
     * Inner client that writes into the fragment's fields; when built with a secure-link handler,
     * that handler takes over URL overriding.
     */
    public class BrowserWebViewClient extends BaseWebViewClient {
        public SecLinkHandler2 secLinkHandler = null;

        public BrowserWebViewClient(Activity activity) {
            super(activity);
        }

        public BrowserWebViewClient(Activity activity, SecLinkHandler2 secLinkHandler2) {
            super(activity);
            this.secLinkHandler = secLinkHandler2;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // With a handler present, it is told the URL and false lets the WebView load it
            // itself; without one the base class decides.
            if (this.secLinkHandler == null) {
                return super.shouldOverrideUrlLoading(webView, str);
            }
            this.secLinkHandler.onOverrideUrl(str);
            return false;
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            pageFinished = true;
            // History is cleared at once only when the finished URL equals currentUrl exactly,
            // which makes the start page the root of back navigation; a finished URL that differs,
            // such as a redirect target, skips this.
            if (str.equals(currentUrl)) {
                postClearHistory(0);
            }
            if (!pageFinishReported) {
                reportPageLoadFinish();
                pageFinishReported = true;
            }
            reportStayDuration();
            BaseBrowserFragment.this.loadingState.setValue(Boolean.valueOf(true));
        }

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            // The start URL is recorded on a BridgeWebView before the base class runs. Each start
            // resets pageFinished and restarts pageStartTime, which reportStayDuration measures
            // from.
            if (webView instanceof BridgeWebView) {
                BridgeWebView bridgeWebView = (BridgeWebView) webView;
                bridgeWebView.setPageStartUrl(str);
            }
            super.onPageStarted(webView, str, bitmap);
            pageFinished = false;
            pageStartTime = System.currentTimeMillis();
            ExceptionReporter.trace();
            reportPageEnter();
            WebMonitorReporter.Companion.onPageStarted(webView, str);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            String str;
            String reasonPhrase = "";
            int i;
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // A missing request or URL becomes an empty string, and a missing response gives
            // status -1 and an empty reason. The event is sent for every HTTP error the WebView
            // reports, subresources included.
            if (webResourceRequest == null || webResourceRequest.getUrl() == null) {
                str = "";
            } else {
                str = webResourceRequest.getUrl().toString();
            }
            if (webResourceResponse != null) {
                i = webResourceResponse.getStatusCode();
                reasonPhrase = webResourceResponse.getReasonPhrase();
            } else {
                i = -1;
            }
            AsyncEventDispatcher.send(new WebviewLoadErrorEvent("http_error", str, i, reasonPhrase, ""));
        }

        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            // Restarts the hide timer so the bar goes away 500 ms later, replaces the failed page
            // with about:blank and shows the error layout. It then reports code i, description str
            // and failing URL str2.
            restartHideProgressTimer();
            if (browserService != null) {
                WebView serviceWebView = browserService.getWebView();
                if (serviceWebView != null) {
                    serviceWebView.loadUrl("about:blank");
                }
            }
            errorLayout.setVisibility(View.VISIBLE);
            statusView.showError();
            AsyncEventDispatcher.send(new WebviewLoadErrorEvent("error", str2, i, str, ""));
        }
    }

    /**
     * Runs 500 ms after progress reaches 100 or after an error. It calls the subclass hook first,
     * then clears progressStarted and hides the bar only if the bar is showing and progress
     * display is enabled.
     */
    public void onLoadTimeout() {
        onProgressReset();
        progressStarted = false;
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && progressVisible) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void onProgressReset() {
    }

    @Override
    public boolean scrollToTopIfScrolled() {
        if (browserService != null) {
            WebView webView = browserService.getWebView();
            int scrollY = 0;
            if (webView != null) {
                scrollY = webView.getScrollY();
                webView.setScrollY(0);
            }
            if (scrollY > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the fragment to the base chrome client; one instance is kept in chromeClient so
     * fullscreen exit and activity results reach it.
     */
    public class BrowserChromeClient extends BaseWebChromeClient {
        public BrowserChromeClient() {
            super(BaseBrowserFragment.this);
        }

        @Override
        public void onConsoleMessage(String str, int i, String str2) {
            ExceptionReporter.trace();
        }

        @Override
        public void onCloseWindow(WebView webView) {
            // A page's window close finishes the host activity before the base class handles it.
            if (BaseBrowserFragment.this.getActivity() != null) {
                BaseBrowserFragment.this.getActivity().finish();
            }
            super.onCloseWindow(webView);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // Updates the bar and calls the subclass hook; at 100 or more it schedules the hide
            // task 500 ms later. A new progress value before then cancels it through
            // updateProgress.
            updateProgress(i);
            onUrlProgress(i, webView.getUrl());
            if (i >= 100) {
                restartHideProgressTimer();
            }
            WebMonitorReporter.Companion.onProgressChanged(webView, i);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies a 1×1 RGB_565 bitmap as the poster for videos that have none, instead of
            // the WebView default.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means the callback must be answered exactly once. That happens
            // directly when both permissions are held, after a grant, or with null on denial,
            // which tells the WebView the chooser was cancelled.
            final String acceptType = getAcceptType(fileChooserParams.getAcceptTypes());
            if (PermissionHelper.hasPermissions(new int[]{3, 11})) {
                openFileChooser(valueCallback, acceptType);
            } else {
                PermissionHelper.requestPermissions(BaseBrowserFragment.this.getActivity(), new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        BrowserChromeClient.this.openFileChooser(valueCallback, acceptType);
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        valueCallback.onReceiveValue(null);
                    }
                }, true, new int[]{3, 11});
            }
            return true;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // The request is ignored when fullscreen is disabled, and dismissed at once when a
            // custom view is already showing. Otherwise a BrowserActivity host switches to
            // fullscreen, and the callback and view stay in the fragment's fields until
            // onHideCustomView.
            if (!fullscreenAllowed) {
                return;
            }
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            if (BaseBrowserFragment.this.getActivity() != null && (BaseBrowserFragment.this.getActivity() instanceof BrowserActivity)) {
                ((BrowserActivity) BaseBrowserFragment.this.getActivity()).enterFullscreen();
            }
            customViewCallback = callback;
            fullscreenFrame.addView(view);
            customView = view;
            fullscreenFrame.setVisibility(View.VISIBLE);
            fullscreenFrame.requestFocus();
        }

        @Override
        public void onHideCustomView() {
            // Reached from the WebView or from the fullscreen frame's exit listener; when no view
            // is shown it only drops the stored callback.
            if (customView == null) {
                customViewCallback = null;
                return;
            }
            // The activity leaves fullscreen only when the page was not opened fullscreen, so a
            // fullscreen page stays that way after the video closes.
            if (!(BaseBrowserFragment.this.getActivity() == null || !(BaseBrowserFragment.this.getActivity() instanceof BrowserActivity) || openParams.isFullscreen())) {
                ((BrowserActivity) BaseBrowserFragment.this.getActivity()).exitFullscreen();
            }
            if (fullscreenFrame != null) {
                fullscreenFrame.setVisibility(View.GONE);
                fullscreenFrame.removeView(customView);
            }
            customView = null;
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            FragmentActivity activity = BaseBrowserFragment.this.getActivity();
            // Titles are forwarded only when titleUpdatable is set and the title is non-empty; an
            // activity implementing both interfaces gets both calls.
            if (titleUpdatable && BaseBrowserFragment.this.getActivity() != null && !StringUtils.isEmpty(str)) {
                if (activity instanceof TitleSettable) {
                    ((TitleSettable) activity).setTitle(str);
                }
                if (activity instanceof TitleReceiver) {
                    ((TitleReceiver) activity).onTitleReceived(str);
                }
            }
        }
    }

    @Override
    public boolean isErrorLayoutShown() {
        return this.errorLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        readOpenParams();
        this.progressBar = inflate.findViewById(R.id.ss_htmlprogessbar);
        this.emptyImage = inflate.findViewById(R.id.custom_img_view);
        this.progressParent = inflate.findViewById(R.id.custom_progress_parent);
        this.progressBar.setVisibility(this.progressVisible ? View.VISIBLE : View.GONE);
        this.webViewStub = (ViewStub) inflate.findViewById(R.id.vs_webview);

        // openParams is dereferenced right after readOpenParams, so open_params must be present in
        // the arguments.
        this.hasSecLink = this.openParams.hasSecLinkScene();
        this.secLinkScene = this.openParams.getSecLinkScene();
        long currentTimeMillis = System.currentTimeMillis();
        // The ViewStub is replaced by the layout that matches the open parameters' WebView type;
        // the time this takes is kept in webViewCreateDuration.
        this.browserService = createWebView(this.openParams.getWebViewType());
        WebView webView = this.browserService.getWebView();
        this.webViewCreateDuration = System.currentTimeMillis() - currentTimeMillis;
        webView.setScrollBarStyle(0);

        // Pins text zoom at 100 percent so the system font size does not rescale page text.
        webView.getSettings().setTextZoom(100);

        boolean debug = AppContextHolder.getInstance().isDebug();
        // Remote debugging is switched on only when the app context reports debug.
        if (debug) {
            WebViewDebugHelper.setDebugEnabled(debug);
        }

        this.fullscreenFrame = inflate.findViewById(R.id.customview_layout);
        // Leaving fullscreen from the frame goes through the chrome client, so the same cleanup
        // runs as when the page itself exits.
        this.fullscreenFrame.setListener(new FullscreenVideoFrame.Listener() {
            @Override
            public void onExitFullscreen() {
                if (chromeClient != null) {
                    chromeClient.onHideCustomView();
                }
            }
        });
        this.statusView = inflate.findViewById(R.id.error_view);
        this.errorLayout = inflate.findViewById(R.id.error_layout);
        // An optional Integer background_color argument tints the error layout; values of any
        // other type are ignored.
        if (getArguments() != null) {
            Object backgroundColor = getArguments().get("background_color");
            if (backgroundColor instanceof Integer) {
                this.errorLayout.setBackgroundColor((Integer) backgroundColor);
            }
        }
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Setup runs in a fixed order: timing and handler, parameters, cookies and settings, user
        // agent, secure-link bridge and clients, cache mode, then the first load.
        this.enterTime = Long.valueOf(System.currentTimeMillis());
        WebMonitorReporter webMonitorReporter = new WebMonitorReporter(null, this.webViewType);
        webMonitorReporter.applyConfig(SettingsRegistrar.get(IBrowserSettings.class).getArticleWebViewMonitorConfig());
        this.handler = new WeakHandler(this);
        this.hideProgressTask = new Runnable() {
            @Override
            public void run() {
                onLoadTimeout();
            }
        };
        this.context = getActivity();
        fullscreenAllowed = true;
        WebView webView = browserService.getWebView();
        Bundle arguments = getArguments();
        // Reads arguments without a null check, so the fragment must be created with arguments;
        // the parameters are parsed again here rather than taken from openParams.
        OpenWebParams openWebParams = (OpenWebParams) arguments.getParcelable("open_params");

        this.dayModeEnabled = false;
        String str = "";
        String referer;
        if (openWebParams != null) {
            this.forceCache = false;
            String paramUrl = openWebParams.getUrl();
            if (paramUrl != null) {
                str = paramUrl;
            }
            url = str;
            // Subclass hook, called only when open parameters exist and after url is set.
            onParamsParsed();

            referer = openWebParams.getReferer();
            this.titleUpdatable = openWebParams.shouldUpdateTitle();
            this.dayModeEnabled = false;
            this.keepHistory = false;
        } else {
            referer = "";
        }


        // Exceptions from the cookie manager are ignored so setup continues.
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception unused) {
        }

        // Whether media needs a user gesture comes from a query parameter of the page URL; see
        // parseMediaPlaybackFlag.
        WebSettingsBuilder.with(getActivity())
            .setJavaScriptEnabled(true)
            .setMediaPlaybackRequiresUserGesture(parseMediaPlaybackFlag(str))
            .apply(webView);

        if (this.userAgent != null) {
            ClassRegistry.require(BuzzWebHandler.class, 366, 2).applyUserAgent(webView, this.userAgent);
        } else {
            ClassRegistry.require(BuzzWebHandler.class, 366, 2).applyUserAgent(webView);
        }

        if (hasSecLink) {
            // The endpoint passed to SecLink.init depends on whether RegionManager reports the SG
            // region; the language tag is lower-cased first.
            if (RegionManager.INSTANCE.get(getContext()).isSgRegion()) {
                SecLink.init(getActivity(),
                                AppContextHolder.getInstance().getAppId(),
                                LanguageManager.INSTANCE.getLanguageTag().toLowerCase(),
                                "https://sg-link.example/link/");
            } else {
                SecLink.init(getActivity(),
                                AppContextHolder.getInstance().getAppId(),
                                LanguageManager.INSTANCE.getLanguageTag().toLowerCase(),
                                "https://va-link.example/link/");
            }

            this.secLinkHandler = SecLink.createBridge(webView, this.secLinkScene);
            // The go-back interceptor makes the browser service's back navigation follow the
            // secure-link handler's own history.
            this.browserService.setGoBackInterceptor(new BrowserService.GoBackInterceptor() {
                @Override
                public boolean interceptCanGoBack() {
                    return BaseBrowserFragment.this.secLinkHandler.canGoBack();
                }

                @Override
                public boolean interceptGoBack() {
                    return BaseBrowserFragment.this.secLinkHandler.goBack();
                }
            });
            webView.setWebViewClient(WebViewClientWrapper.wrap(new BaseBrowserFragment.BrowserWebViewClient(getActivity(), this.secLinkHandler)));
        } else {
            webView.setWebViewClient(WebViewClientWrapper.wrap(new BaseBrowserFragment.BrowserWebViewClient(getActivity())));
        }

        // The JS bridge is registered with its own plain client instance, tied to the fragment
        // lifecycle and separate from the wrapped client set above.
        JsBridgeHelper.INSTANCE.registerWebView(webView, new BaseBrowserFragment.BrowserWebViewClient(getActivity()), this.getLifecycle());

        this.chromeClient = new BrowserChromeClient();
        webView.setWebChromeClient(this.chromeClient);
        // An explicit no-cache request wins; otherwise forceCache picks between cache-first and
        // default loading.
        if (arguments != null && openWebParams != null && openWebParams.isNoCache()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(this.forceCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setNestedScrollingEnabled(true);
        }
        this.statusView.setStatusViewCallback(this.statusViewCallback);
        this.reportVideoHost();

        // For example, str "p" becomes "p#tt_font=m&tt_daymode=1&device_plaform=android". "p#x"
        // becomes "p#x&tt_font=m&tt_daymode=1&device_plaform=android", because indexOf(35) finds
        // '#' (character code 35) at a position above 0.
        if (this.dayModeEnabled) {
            StringBuilder stringBuilder = new StringBuilder(str);
            if (str == null || str.indexOf(35) <= 0) {
                stringBuilder.append("#");
            } else {
                stringBuilder.append("&");
            }
            stringBuilder.append("tt_font=").append("m")
                    .append("&tt_daymode=").append(1)
                    .append("&device_plaform=android");
            str = stringBuilder.toString();
        }
        // currentUrl holds this possibly extended URL rather than url, so retry and history
        // clearing compare against it.
        this.currentUrl = str;

        // With no network the error view is shown up front, but the load below is still attempted.
        if (!NetworkUtils.isNetworkAvailable()) {
            errorLayout.setVisibility(View.VISIBLE);
            statusView.showError();
        }

        // The first load passes the referer and keepHistory and never schedules the delayed
        // history clear.
        loadUrlInWebView(str, webView, referer, true, keepHistory, false);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Results for every request code are forwarded to the chrome client.
        super.onActivityResult(i, i2, intent);
        if (this.chromeClient != null) {
            this.chromeClient.handleActivityResult(i, i2, intent);
        }
    }

    private boolean parseMediaPlaybackFlag(String str) {
        try {
            // getBooleanQueryParameter treats "false" or "0" as false and any other value as true,
            // and defaults to true when the parameter is absent. For example,
            // enableMediaPlaybackRequiresUserGesture=0 lets media play without a tap. Parsing
            // failures also give true.
            return Uri.parse(str).getBooleanQueryParameter("enableMediaPlaybackRequiresUserGesture", true);
        } catch (Exception unused) {
            return true;
        }
    }

    /**
     * Type 2 and the default case inflate a layout whose root is the BrowserService, while type 1
     * inflates a wrapper and finds the service by id. A ViewStub can be inflated only once, so
     * this runs once per view. webViewType gets the same label in every case.
     */
    private BrowserService createWebView(int i) {
        BrowserService browserService;
        if (i == 2) {
            this.webViewStub.setLayoutResource(R.layout.browser_nested_scroll_helo_webx_webview);
            browserService = (BrowserService) this.webViewStub.inflate();
        } else if (i == 1) {
            this.webViewStub.setLayoutResource(R.layout.browser_nested_webview);
            browserService = (BrowserService) this.webViewStub.inflate().findViewById(R.id.ss_webview);
        } else {
            this.webViewStub.setLayoutResource(R.layout.browser_only_webview);
            browserService = (BrowserService) this.webViewStub.inflate();
        }
        this.webViewType = "NormalWebView";
        return browserService;
    }

    @Override
    public void refreshWebView() {
        // Sends app.webviewRefresh to the page with no payload, leaving the refresh to page script
        // instead of reloading.
        JsEventSender.INSTANCE.sendEvent("app.webviewRefresh", null, browserService.getWebView());
    }

    /**
     * Cancels any pending hide and reposts it 500 ms out, so repeated calls keep only the latest;
     * nothing happens before onActivityCreated, while the task is null.
     */
    private void restartHideProgressTimer() {
        if (this.hideProgressTask != null) {
            this.handler.removeCallbacks(this.hideProgressTask);
            this.handler.postDelayed(this.hideProgressTask, 500L);
        }
    }

    /**
     * Only URLs that InternalUrlChecker accepts get the common query parameters; all others pass
     * through unchanged.
     */
    private String decorateUrl(String str) {
        Uri parse = Uri.parse(str);
        if (InternalUrlChecker.isInternal(parse)) {
            Uri.Builder buildUpon = parse.buildUpon();
            UrlCommonParamsAppender.INSTANCE.appendCommonParams(buildUpon);
            return buildUpon.toString();
        }
        return str;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before the views exist. getLong yields 0 when open_time is absent, so openTime is
        // non-null whenever arguments exist.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.openTime = arguments.getLong("open_time");
            this.userAgent = arguments.getString("user_agent_param");
        }
    }

    @Override
    public Fragment getFragment() {
        // Returns itself so IBrowserFragment callers can reach the Fragment.
        return this;
    }
}
