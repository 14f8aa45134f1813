/*
 * Hosts a web page in a fragment: it obtains a web view, loads a URL taken from the fragment
 * arguments, shows a progress bar and an error panel, and reports load, timing and error events.
 * onCreateView must run first because it assigns the web view, the error views and the fullscreen
 * frame that onActivityCreated configures before it calls loadPage. The inner BrowserWebViewClient
 * and CustomWebChromeClient write back into the fragment's shared fields: loading, pageLoaded, the
 * progress timer, the history clearing tied to currentUrl and the fullscreen custom view state.
 * While the fragment is paused, a delayed message can block network loads, and onResume lifts the
 * block. Empty hooks such as onUrlReady and onProgressHidden are called at fixed points so that
 * subclasses can add behaviour.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.bytedance.i18n.business.bridge.service.browser.web.url.BrowserUrlRecorder;
import com.bytedance.i18n.business.framework.legacy.service.config.AppGlobals;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.sdk.bridge.js.spec.e;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.WebViewLoader;
import com.ss.android.application.app.feedback.FeedbackService;
import com.ss.android.application.app.permission.PermissionHelper;
import com.ss.android.application.app.schema.SchemaEvents;
import com.ss.android.application.app.statistics.params.BrowserEventParams;
import com.ss.android.application.article.detail.ArticleDetailStatusView;
import com.ss.android.application.article.detail.DetailEventHost;
import com.ss.android.application.article.detail.DetailStatusView;
import com.ss.android.application.article.largeimage.LargeImageHost;
import com.ss.android.buzz.BuzzH5ContentFragment;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.buzz.WebTitleHost;
import com.ss.android.buzz.event.web.PageLoadFinishEvent;
import com.ss.android.buzz.event.web.PageLoadStartEvent;
import com.ss.android.buzz.event.web.WebViewErrorEvent;
import com.ss.android.buzz.event.web.YoutubeEnterEvent;
import com.ss.android.buzz.event.web.YoutubeStayEvent;
import com.ss.android.buzz.webmonitor.WebViewLoadEvent;
import com.ss.android.buzz.webmonitor.WebViewMonitor;
import com.ss.android.detailaction.ActionContext;
import com.ss.android.detailaction.ActionItem;
import com.ss.android.framework.handler.Cancellable;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.hybird.BaseWebChromeClient;
import com.ss.android.framework.hybird.SSWebView;
import com.ss.android.framework.hybird.WebViewClientDelegate;
import com.ss.android.framework.hybird.WebViewConfig;
import com.ss.android.framework.hybird.WebViewSettingsBuilder;
import com.ss.android.framework.hybird.WebViewUtils;
import com.ss.android.framework.hybird.policy.BackgroundLoadPolicy;
import com.ss.android.framework.page.ArticleAbsFragment;
import com.ss.android.framework.page.BaseActivity;
import com.ss.android.framework.permission.PermissionCallback;
import com.ss.android.framework.setting.AppSettings;
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter;
import com.ss.android.framework.statistic.asyncevent.BaseStatsListener;
import com.ss.android.framework.statistic.asyncevent.StatsListener;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.base.FullscreenVideoFrame;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.utils.kit.Logger;
import com.bytedance.i18n.sdk.core.utils.string.StringUtils;
import com.ss.android.utils.web.WebViewDebugUtils;
import com.ss.android.utils.web.WebViewStateUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import world.social.group.video.share.R;

public class BrowserFragment extends ArticleAbsFragment implements LargeImageHost, BuzzH5ContentFragment, MessageHandler.MessageListener {
    /**
     * Starting value of openTime, pageStartTime and viewInflateDuration; they hold zero until
     * onActivityCreated, onPageStarted and onCreateView stamp them.
     */
    private static final Long DEFAULT_DURATION = 0L;
    private static final String KEY_BACKGROUND_COLOR = "background_color";
    private static final String KEY_BUNDLE_LOAD_NO_CACHE = "bundle_load_no_cache";
    private static final String KEY_ENABLE_APP_CACHE = "bundle_enable_app_cache";
    private static final String KEY_NO_HW_ACCELERATION = "bundle_no_hw_acceleration";
    private static final String KEY_PAGE_NAME = "page_name";
    private static final String KEY_SHOW_TITLE = "bundle_user_webview_title";
    private static final String KEY_WEBVIEW_REFERER = "referer";
    /**
     * What onPause posts with a 120000 ms delay, onResume removes, and handleMessage acts on by
     * blocking network loads if the fragment is still not resumed.
     */
    private static final int MSG_WEB_VIEW_UI_LEAK = 10011;
    protected static final String TAG = "BrowserFragment";
    /**
     * The URL actually loaded, after common params and display options are appended to mUrl; used
     * by retry, by the history clearing in onPageFinished and by the background-load check in
     * onPause.
     */
    public String currentUrl;
    public LinearLayout errorLayout;
    public ArticleDetailStatusView errorView;
    public FullscreenVideoFrame customViewFrame;
    public View customView;
    /**
     * Set true by every progress change in updateProgress and false by finishProgress;
     * reloadOrStop uses it to choose between stopping and reloading.
     */
    public boolean loading = false;
    public Context mContext;
    public SchemaEvents mHybridHandler;
    /**
     * Cancelled and set to null in onDestroy.
     */
    public Cancellable mLifecycleCallback;
    public Handler mMessageHandler;
    public WebChromeClient.CustomViewCallback mViewCallback;
    public AppCore mWebViewHelper;
    public SSWebView mWebview;
    public CustomWebChromeClient oglWebChrome;
    public String pageName;
    public ProgressBar progressBar;
    /**
     * Created in onActivityCreated; resetTimer posts it 500 ms after the load completes or fails,
     * and updateProgress removes it so that fresh progress cancels a pending hide.
     */
    public Runnable progressRunnable;
    public ViewStub vsWebView;
    public boolean showTitle = false;
    public boolean overrideAcceptLanguage = false;
    public boolean needCommonParams = false;
    public boolean fullscreenEnabled = true;
    public boolean allowsCustomFragment = false;
    public SSImageView customImageView;
    public boolean enableAppCache = false;
    public boolean reloadPending = false;
    /**
     * False from onPageStarted until the matching onPageFinished sets it true.
     */
    public boolean pageLoaded = false;
    /**
     * Makes reportPageStats run only once per fragment, on the first onPageFinished.
     */
    public boolean pageTracked = false;
    public boolean progressVisible = true;
    public SchemaEvents mBridgeHandler;
    /**
     * The raw bundle_url argument; never null, because it starts empty and a missing argument
     * becomes "". Reporting and the onDestroy feedback triggers use it rather than currentUrl.
     */
    public String mUrl = "";
    public RelativeLayout progressParent;
    public Long openTime = DEFAULT_DURATION;
    /**
     * Either "ByteWebView" or "NormalWebView", set by whichever creation path produced mWebview;
     * passed to WebViewMonitor and to the load event.
     */
    public String webViewKind = "";
    public boolean ready = false;
    /**
     * Chooses the web view variant; read from the arguments in readBundleArguments and may be
     * overwritten in createByteWebView.
     */
    public String webViewType = "ByteWebView_SSWebView";
    /**
     * Retry does nothing when the web view is missing or the network is down, so the error panel
     * stays up; otherwise it reloads currentUrl, clears history after 500 ms so that earlier
     * entries such as the about:blank page loaded by onReceivedError drop out of the back list,
     * and hides the panel.
     */
    public DetailStatusView.StatusViewCallback statusViewCallback = new DetailStatusView.StatusViewCallback() {
        @Override
        public void onRetry() {
            if (BrowserFragment.this.mWebview != null && NetworkUtils.isNetworkAvailable(BrowserFragment.this.mContext)) {
                BrowserFragment.this.mWebview.loadUrl(BrowserFragment.this.currentUrl);
                BrowserFragment.this.clearHistoryDelayed(500);
                BrowserFragment.this.errorLayout.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Gates PageLoadStartEvent and PageLoadFinishEvent only; the other reports ignore it.
     */
    public boolean uploadEventsEnabled = false;
    public String webViewScenes = "";
    public Long pageStartTime = DEFAULT_DURATION;
    /**
     * Milliseconds spent creating or inflating the web view in onCreateView.
     */
    public Long viewInflateDuration = DEFAULT_DURATION;

    /**
     * Loads into mWebview with no referer, evaluateJs true and no Accept-Language override.
     */
    public void loadUrl(String url, boolean clearHistory) {
        loadPage(url, this.mWebview, null, true, false, clearHistory);
    }

    /**
     * Does nothing when webView is null. With clearHistory set, history is cleared 1000 ms later,
     * so the back list starts at this page.
     */
    public void loadPage(String url, WebView webView, String referer, boolean evaluateJs, boolean overrideLanguage, boolean clearHistory) {
        if (webView != null) {
            WebViewMonitor.Companion.onLoadUrl(this.mWebview);
            WebViewLoader.loadUrl(url, webView, referer, evaluateJs, overrideLanguage);
            if (clearHistory) {
                clearHistoryDelayed(1000);
            }
        }
    }

    /**
     * Same as loadUrl(url, false): the history is kept.
     */
    @Override
    public void loadUrl(String url) {
        loadUrl(url, false);
    }

    /**
     * Set to true on every onPageFinished; setValue requires the main thread, where WebViewClient
     * callbacks arrive.
     */
    public MutableLiveData<Boolean> pageFinishedData = new MutableLiveData<>();

    /**
     * A host activity implementing this is told after each page finishes whether the web view can
     * go back.
     */
    public interface BackStateListener {
        void onBackStateChanged(boolean canGoBack);
    }

    /**
     * Called once in onActivityCreated, after mUrl is read from the arguments.
     */
    public void onUrlReady() {
    }

    /**
     * Called by finishProgress before the bar is hidden.
     */
    public void onProgressHidden() {
    }

    /**
     * Called in onActivityCreated with the raw bundle URL.
     */
    public void onUrlChanged(String url) {
    }

    /**
     * Called in onActivityCreated after the URL hooks and before the remaining arguments are read.
     */
    public void onBundleRead() {
    }

    /**
     * Receives every progress value from onProgressChanged together with the web view's current
     * URL.
     */
    public void onLoadProgress(int progress, String url) {
    }

    @Override
    public void onDetailAction(ActionItem actionItem, ActionContext actionContext) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs in onCreateView before the web view is created, so that webViewType can pick the
     * variant; missing keys keep the defaults shown.
     */
    private void readBundleArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.webViewType = arguments.getString("webview_type", "ByteWebView_SSWebView");
            this.uploadEventsEnabled = arguments.getBoolean("upload_events_enable", false);
            this.webViewScenes = arguments.getString("webview_scenes", "");
        }
    }

    private void reportDomainEvent() {
        try {
            String host = new URL(this.mUrl).getHost();
            if (isYoutubeUrl(host).booleanValue()) {
                AsyncEventReporter.report(new YoutubeEnterEvent(getStatisticHelper(), host));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Measures from the pageStartTime stamped in the latest onPageStarted, so each finished page
     * reports its own duration.
     */
    private void reportPageDuration() {
        if (this.uploadEventsEnabled) {
            AsyncEventReporter.report(new PageLoadFinishEvent(this.mUrl, this.webViewScenes, System.currentTimeMillis() - this.pageStartTime.longValue()));
        }
    }

    /**
     * Called from onDestroy; the stay time runs from openTime to destruction, and only YouTube
     * hosts report it.
     */
    private void reportLoadDuration() {
        try {
            String host = new URL(this.mUrl).getHost();
            if (isYoutubeUrl(host).booleanValue()) {
                AsyncEventReporter.report(new YoutubeStayEvent(getStatisticHelper(), host, System.currentTimeMillis() - this.openTime.longValue()));
            }
        } catch (Exception unused) {
        }
    }

    /**
     * The page name is always TAG, even in subclasses; a URL that cannot be parsed means no event.
     */
    private void reportPageStats() {
        try {
            URL url = new URL(this.mUrl);
            String host = url.getHost();
            String path = url.getPath();
            WebViewLoadEvent loadEvent = new WebViewLoadEvent();
            loadEvent.setHost(host);
            loadEvent.setPath(path);
            loadEvent.setPageName(TAG);
            loadEvent.setDuration(Long.valueOf(System.currentTimeMillis() - this.openTime.longValue()));
            loadEvent.setWebViewKind(this.webViewKind);
            AsyncEventReporter.report(loadEvent);
        } catch (Exception unused) {
        }
    }

    /**
     * Chrome client that ties file choosing, fullscreen video, titles and progress to the
     * fragment's state.
     */
    public class CustomWebChromeClient extends BaseWebChromeClient {
        @Override
        public void onCloseWindow(WebView webView) {
            if (BrowserFragment.this.getActivity() != null) {
                BrowserFragment.this.getActivity().finish();
            }
            super.onCloseWindow(webView);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String acceptType = resolveAcceptType(acceptTypes);
            if (PermissionHelper.hasPermissions(new int[]{3, 5})) {
                showFileChooser(valueCallback, acceptType);
            } else {
                PermissionHelper.requestPermissions(BrowserFragment.this.getActivity(), new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        CustomWebChromeClient.this.showFileChooser(valueCallback, acceptType);
                    }

                    @Override
                    public void onDenied(List<String> list) {
                        valueCallback.onReceiveValue(null);
                    }
                }, true, new int[]{3, 5});
            }
            return true;
        }

        /**
         * Replaces WebView's default video poster with a 1×1 RGB_565 bitmap.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }

        /**
         * The base client receives the fragment itself.
         */
        public CustomWebChromeClient() {
            super(BrowserFragment.this);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            if (BrowserFragment.this.fullscreenEnabled) {
                if (BrowserFragment.this.customView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                if (BrowserFragment.this.getActivity() != null && BrowserFragment.this.getActivity() instanceof BaseActivity && BrowserFragment.this.getActivity() instanceof BrowserActivity) {
                    ((BrowserActivity) BrowserFragment.this.getActivity()).onEnterFullscreen();
                }
                BrowserFragment.this.mViewCallback = customViewCallback;
                BrowserFragment.this.customViewFrame.addView(view);
                BrowserFragment.this.customView = view;
                BrowserFragment.this.customViewFrame.setVisibility(View.VISIBLE);
                BrowserFragment.this.customViewFrame.requestFocus();
            }
        }

        @Override
        public void onHideCustomView() {
            if (BrowserFragment.this.customView == null) {
                BrowserFragment.this.mViewCallback = null;
                return;
            }
            if (BrowserFragment.this.getActivity() != null && BrowserFragment.this.getActivity() instanceof BaseActivity && BrowserFragment.this.getActivity() instanceof BrowserActivity) {
                ((BrowserActivity) BrowserFragment.this.getActivity()).onExitFullscreen();
            }
            if (BrowserFragment.this.customViewFrame != null) {
                BrowserFragment.this.customViewFrame.setVisibility(View.GONE);
                BrowserFragment.this.customViewFrame.removeView(BrowserFragment.this.customView);
            }
            BrowserFragment.this.customView = null;
            BrowserFragment.this.mViewCallback.onCustomViewHidden();
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceId) {
            Logger.debug();
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            Activity activity = BrowserFragment.this.getActivity();
            if (BrowserFragment.this.showTitle && BrowserFragment.this.getActivity() != null && !StringUtils.isEmpty(title)) {
                if (activity instanceof BrowserActivity) {
                    ((BrowserActivity) activity).setTitle(title);
                }
                if (activity instanceof WebTitleHost) {
                    ((WebTitleHost) activity).onWebTitle(title);
                }
                if (BrowserFragment.this.shouldSetTitle()) {
                    activity.setTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            BrowserFragment.this.updateProgress(progress);
            BrowserFragment.this.onLoadProgress(progress, webView.getUrl());
            if (progress >= 100) {
                BrowserFragment.this.resetTimer();
            }
            WebViewMonitor.Companion.onProgressChanged(webView, progress);
        }
    }

    /**
     * Subclasses return true to also set the plain activity title in onReceivedTitle.
     */
    public boolean shouldSetTitle() {
        return false;
    }

    /**
     * Builds {"category_id": categoryId} and passes it with the name "app.enterPage" and mWebview;
     * if the JSON put fails, nothing is sent.
     */
    @Override
    public void sendEnterPageEvent(String categoryId) {
        try {
            JSONObject params = new JSONObject();
            params.put("category_id", categoryId);
            e.a.a("app.enterPage", params, this.mWebview);
        } catch (JSONException unused) {
        }
    }

    @Override
    public void sendRefreshEvent() {
        e.a.a("app.webviewRefresh", null, this.mWebview);
    }

    /**
     * Reflects the need_common_params argument, which is read in onActivityCreated, so before that
     * it is false.
     */
    public boolean isCommonParams() {
        return this.needCommonParams;
    }

    /**
     * Returns true only when the page had scrolled: at scrollY 300 it jumps to 0 and returns true;
     * when already at the top, or with no web view, it returns false.
     */
    @Override
    public boolean scrollToTop() {
        int scrollY = 0;
        if (this.mWebview != null) {
            scrollY = this.mWebview.getScrollY();
            this.mWebview.setScrollY(0);
        }
        return scrollY > 0;
    }

    /**
     * Its delegate list holds mBridgeHandler and mHybridHandler, in that order.
     */
    public class BrowserWebViewClient extends BaseBrowserWebViewClient {
        public BrowserWebViewClient(Activity activity, List<? extends WebViewClientDelegate> list) {
            super(activity, list);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            BrowserFragment.this.pageLoaded = false;
            BrowserFragment.this.pageStartTime = Long.valueOf(System.currentTimeMillis());
            Logger.debug();
            BrowserFragment.this.reportPageStart();
            WebViewMonitor.Companion.onPageStarted(webView);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            BrowserFragment.this.pageLoaded = true;
            Activity activity = getHostActivity();
            if (activity instanceof BackStateListener) {
                ((BackStateListener) activity).onBackStateChanged(webView.canGoBack());
            }
            if (url.equals(BrowserFragment.this.currentUrl)) {
                BrowserFragment.this.clearHistoryDelayed(0);
            }
            if (!BrowserFragment.this.pageTracked) {
                BrowserFragment.this.reportPageStats();
                BrowserFragment.this.pageTracked = true;
            }
            BrowserFragment.this.reportPageDuration();
            BrowserFragment.this.pageFinishedData.setValue(Boolean.valueOf(true));
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            BrowserFragment.this.resetTimer();
            if (BrowserFragment.this.mWebview != null) {
                BrowserFragment.this.mWebview.loadUrl("about:blank");
            }
            BrowserFragment.this.errorLayout.setVisibility(View.VISIBLE);
            BrowserFragment.this.errorView.showContent();
            AsyncEventReporter.report(new WebViewErrorEvent("error", failingUrl, errorCode, description, BrowserFragment.this.webViewScenes));
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            int statusCode = -1;
            String reasonPhrase = "";
            String requestUrl = (webResourceRequest == null || webResourceRequest.getUrl() == null) ? reasonPhrase : webResourceRequest.getUrl().toString();
            if (webResourceResponse != null) {
                statusCode = webResourceResponse.getStatusCode();
                reasonPhrase = webResourceResponse.getReasonPhrase();
            }
            AsyncEventReporter.report(new WebViewErrorEvent("http_error", requestUrl, statusCode, reasonPhrase, BrowserFragment.this.webViewScenes));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        WebViewStateUtils.pause(this.mWebview);
        WebViewUtils.pauseWebView(getActivity(), this.mWebview);
        // A page left in the background stops loading from the network after two minutes
        if (!(this.mMessageHandler == null || activity == null || activity.isFinishing() || BackgroundLoadPolicy.isAllowed(this.currentUrl))) {
            this.mMessageHandler.sendEmptyMessageDelayed(MSG_WEB_VIEW_UI_LEAK, 120000);
        }
        if (this.mHybridHandler != null) {
            this.mHybridHandler.onPause();
        }
        SchemaEvents bridgeHandler = this.mBridgeHandler;
        if (bridgeHandler != null) {
            bridgeHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.mWebview != null) {
            this.mWebview.getSettings().setBlockNetworkLoads(false);
            if (this.mMessageHandler != null) {
                this.mMessageHandler.removeMessages(MSG_WEB_VIEW_UI_LEAK);
            }
        }
        super.onResume();
        WebViewStateUtils.resume(this.mWebview);
        applyWebViewBackground();
        if (this.mHybridHandler != null) {
            this.mHybridHandler.onResume();
        }
        SchemaEvents bridgeHandler = this.mBridgeHandler;
        if (bridgeHandler != null) {
            bridgeHandler.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reportLoadDuration();
        if (this.mLifecycleCallback != null) {
            this.mLifecycleCallback.cancel();
            this.mLifecycleCallback = null;
        }
        if (this.mHybridHandler != null) {
            this.mHybridHandler.onDestroy();
        }
        WebViewUtils.destroyWebView(this.mWebview);
        if (this.mUrl.contains("/app/creator-center")) {
            FeedbackService statsItem = ServiceLocator.getService(FeedbackService.class);
            statsItem.trigger(172, "creator_center");
            statsItem.trigger(173, "creator_center");
        } else if (this.mUrl.contains("/html/insights_v4")) {
            FeedbackService statsItem = ServiceLocator.getService(FeedbackService.class);
            statsItem.trigger(172, "helo_insights");
            statsItem.trigger(173, "helo_insights");
        }
    }

    @Override
    public void reloadOrStop() {
        if (this.loading) {
            this.mWebview.stopLoading();
        } else {
            this.mWebview.reload();
        }
    }

    private Boolean isYoutubeUrl(String host) {
        return Boolean.valueOf(!TextUtils.isEmpty(host) && (host.toLowerCase().contains("youtube") || host.toLowerCase().contains("youtu.be")));
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MSG_WEB_VIEW_UI_LEAK && !isResumed()) {
            SSWebView webView = this.mWebview;
            if (webView != null) {
                try {
                    webView.getSettings().setBlockNetworkLoads(true);
                } catch (Exception unused) {
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.openTime = Long.valueOf(System.currentTimeMillis());
        // openTime is stamped before any load starts, so reportPageStats and reportLoadDuration
        // measure from this point.
        new WebViewMonitor(null, this.webViewKind).start(BuzzSettings.INSTANCE.getWebViewMonitorConfig().getValue());
        this.mMessageHandler = new MessageHandler(this);
        this.progressRunnable = new Runnable() {
            @Override
            public void run() {
                BrowserFragment.this.finishProgress();
            }
        };
        // mContext is the host activity, used for network checks, colours and the hybrid handler.
        this.mContext = getActivity();
        this.mWebViewHelper = AppCore.getInstance();
        this.fullscreenEnabled = true;
        Bundle arguments = getArguments();
        String referer = null;
        this.allowsCustomFragment = false;
        boolean noHwAcceleration = false;
        // Without arguments, mUrl stays empty and every flag keeps its default.
        if (arguments != null) {
            boolean noHwAccelerationArg = arguments.getBoolean(KEY_NO_HW_ACCELERATION, false);
            this.enableAppCache = arguments.getBoolean(KEY_ENABLE_APP_CACHE, false);
            String bundleUrl = arguments.getString("bundle_url");
            if (bundleUrl == null) {
                bundleUrl = "";
            }
            this.mUrl = bundleUrl;
            ServiceLocator.getService(BrowserUrlRecorder.class).record(getContext(), this.mUrl);
            onUrlChanged(this.mUrl);
            onUrlReady();
            onBundleRead();
            referer = arguments.getString(KEY_WEBVIEW_REFERER);
            this.showTitle = arguments.getBoolean(KEY_SHOW_TITLE, false);
            this.allowsCustomFragment = arguments.getBoolean("allows_custom_fragment", false);
            this.overrideAcceptLanguage = arguments.getBoolean("override_accrpt_language");
            this.needCommonParams = arguments.getBoolean("need_common_params");
            this.pageName = arguments.getString(KEY_PAGE_NAME);
            noHwAcceleration = noHwAccelerationArg;
        }
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception unused) {
        }
        // Hardware acceleration is turned off only when bundle_no_hw_acceleration is true.
        WebViewSettingsBuilder.from(getActivity()).hardwareAccelerated(!noHwAcceleration).applyTo(this.mWebview);
        this.mWebViewHelper.configureWebView(this.mWebview);
        // The hybrid handler is created only when none exists yet, and it gets this page's event
        // parameters.
        if (this.mHybridHandler == null) {
            this.mHybridHandler = (SchemaEvents) this.mWebViewHelper.createHybridHandler(this.mContext, this.mWebview, createStatsListener());
            this.mHybridHandler.bindEventHelper(getEventParamHelper());
        }
        // mBridgeHandler is added even when it is null.
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(this.mBridgeHandler);
        arrayList.add(this.mHybridHandler);
        this.mWebview.setWebViewClient(com.bytedance.platform.godzilla.d.c.a(new BrowserWebViewClient(getActivity(), arrayList)));
        com.bytedance.sdk.bridge.js.b_2.a.a(this.mWebview, new BrowserWebViewClient(getActivity(), arrayList), getLifecycle());
        this.oglWebChrome = new CustomWebChromeClient();
        this.mWebview.setWebChromeClient(this.oglWebChrome);
        // bundle_load_no_cache wins over everything else; otherwise the app-cache flag gives
        // LOAD_CACHE_ELSE_NETWORK, and its absence gives LOAD_DEFAULT.
        if (arguments == null || !arguments.getBoolean(KEY_BUNDLE_LOAD_NO_CACHE, false)) {
            this.mWebview.getSettings().setCacheMode(this.enableAppCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        } else {
            this.mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // setNestedScrollingEnabled on View exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.mWebview.setNestedScrollingEnabled(true);
        }
        this.errorView.setStatusViewCallback(this.statusViewCallback);
        this.mWebview.setOnScrollChangeListener(new SSWebView.OnScrollChangeListener() {
            @Override
            public void onScroll(int left, int top, int oldLeft, int oldTop, int state) {
                BrowserFragment.this.mWebview.getContentHeight();
                BrowserFragment.this.mWebview.getScale();
                BrowserFragment.this.mWebview.getHeight();
                BrowserFragment.this.mWebview.getScrollY();
            }
        });
        // The domain report uses the raw mUrl, before any params are appended.
        reportDomainEvent();
        String url = this.mUrl;
        if (this.allowsCustomFragment || isCommonParams()) {
            String fullUrl = addCommonParams(url);
            if (this.allowsCustomFragment) {
                int fontMode = this.mWebViewHelper.getFontSizeMode();
                // Font mode 1 maps to "s", 2 to "l" and 3 to "xl"; any other value maps to "m".
                String fontSize = fontMode == 1 ? "s" : fontMode == 2 ? "l" : fontMode == 3 ? "xl" : "m";
                AppSettings.getInstance().getClass();
                boolean hasFragment = true;
                StringBuilder sb = new StringBuilder(fullUrl);
                // 35 is '#': the display options go into the URL fragment
                if (fullUrl == null || fullUrl.indexOf(35) <= 0) {
                    hasFragment = false;
                }
                if (hasFragment) {
                    sb.append("&");
                } else {
                    sb.append("#");
                }
                sb.append("tt_font=");
                sb.append(fontSize);
                sb.append("&tt_daymode=");
                sb.append(1);
                sb.append("&device_plaform=android");
                fullUrl = sb.toString();
            }
            url = fullUrl;
        }
        // Retry, the history clearing and the background-load check all use this final URL.
        this.currentUrl = url;
        // Offline, the error panel is shown but the load below is still attempted.
        if (!NetworkUtils.isNetworkAvailable(this.mContext)) {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.errorView.showContent();
        }
        // Cookies are set up before the load so that the first request carries them.
        syncCookie(url);
        loadPage(url, this.mWebview, referer, true, this.overrideAcceptLanguage, false);
    }

    /**
     * Gives the page at url the cookies that it needs before it loads; the plain browser page has
     * none to give.
     */
    public void syncCookie(String url) {
    }

    /**
     * Returns url unchanged unless need_common_params was set, even though onActivityCreated also
     * calls it for allowsCustomFragment.
     */
    private String addCommonParams(String url) {
        if (isCommonParams()) {
            return ServiceLocator.getService(NetClientService.class).addCommonParams(url);
        }
        return url;
    }

    /**
     * The listener carries the activity's event category and extras only when the activity is a
     * DetailEventHost; otherwise it is returned without them.
     */
    public StatsListener createStatsListener() {
        FragmentActivity activity = getActivity();
        BaseStatsListener statsListener = new BrowserEventParams();
        if (activity instanceof DetailEventHost) {
            DetailEventHost host = (DetailEventHost) activity;
            statsListener.setParams(host.getEventCategory(), host.getEventExtras(true));
        }
        return statsListener;
    }

    /** The page's event parameters, under the name that the browser pages read. */
    public EventParamHelper getEventParamHelper() {
        return getStatisticHelper();
    }

    @Override
    public WebView getWebView() {
        return this.mWebview;
    }

    /**
     * Runs on every resume; only custom-fragment pages get the fixed background colour.
     */
    public void applyWebViewBackground() {
        AppSettings.getInstance().getClass();
        if (this.allowsCustomFragment) {
            this.mWebview.setBackgroundColor(ContextCompat.getColor(this.mContext, R.color.df));
        }
    }

    @Override
    public void onContentVisible() {
    }

    /**
     * Safe to call before the view exists: the flag is stored and applied when onCreateView finds
     * the bar.
     */
    public void setProgressVisible(boolean visible) {
        this.progressVisible = visible;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(this.progressVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        readBundleArguments();
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.ss_htmlprogessbar);
        this.customImageView = (SSImageView) inflate.findViewById(R.id.custom_img_view);
        this.progressParent = (RelativeLayout) inflate.findViewById(R.id.custom_progress_parent);
        this.progressBar.setVisibility(this.progressVisible ? View.VISIBLE : View.GONE);
        // Each flag is false when there are no arguments.
        boolean nestedScroll = getArguments() != null && getArguments().getBoolean("nested_scroll", false);
        boolean roundRect = getArguments() != null && getArguments().getBoolean("round_rect", false);
        this.vsWebView = (ViewStub) inflate.findViewById(R.id.vs_webview);
        long currentTimeMillis = System.currentTimeMillis();
        if (WebViewConfig.useByteWebView()) {
            this.mWebview = createByteWebView(nestedScroll, roundRect);
            if (this.mWebview == null) {
                this.mWebview = inflateWebView(nestedScroll, roundRect);
            }
        } else {
            this.mWebview = inflateWebView(nestedScroll, roundRect);
        }
        this.viewInflateDuration = Long.valueOf(System.currentTimeMillis() - currentTimeMillis);
        // Style 0 is SCROLLBARS_INSIDE_OVERLAY; a text zoom of 100 keeps the page text size fixed
        // regardless of the system font scale.
        this.mWebview.setScrollBarStyle(0);
        this.mWebview.getSettings().setTextZoom(100);
        if (AppGlobals.debugMode) {
            WebViewDebugUtils.setDebuggingEnabled(true);
        }
        this.customViewFrame = (FullscreenVideoFrame) inflate.findViewById(R.id.customview_layout);
        // Hiding the frame from the native side runs the same teardown as a page-initiated exit.
        this.customViewFrame.setListener(new FullscreenVideoFrame.Listener() {
            @Override
            public void onHide() {
                if (BrowserFragment.this.oglWebChrome != null) {
                    BrowserFragment.this.oglWebChrome.onHideCustomView();
                }
            }
        });
        this.errorView = (ArticleDetailStatusView) inflate.findViewById(R.id.error_view);
        this.errorLayout = (LinearLayout) inflate.findViewById(R.id.error_layout);
        if (getArguments() != null) {
            // Only an Integer value recolours the error layout; any other type is ignored.
            Object backgroundColor = getArguments().get(KEY_BACKGROUND_COLOR);
            if (backgroundColor instanceof Integer) {
                this.errorLayout.setBackgroundColor(((Integer) backgroundColor).intValue());
            }
        }
        return inflate;
    }

    /**
     * Type priority is nested scroll, then round rect, then the argument's type with a default. It
     * returns null when the setting is off, the result is not an SSWebView, or the stub has no
     * parent (for example, once it has been replaced), and the caller then inflates instead.
     */
    private SSWebView createByteWebView(boolean nestedScroll, boolean roundRect) {
        if (nestedScroll) {
            this.webViewType = "ByteWebView_NestedScrollWebView";
        } else if (roundRect) {
            this.webViewType = "ByteWebView_Round_SSWebView";
        } else if (TextUtils.isEmpty(this.webViewType)) {
            this.webViewType = "ByteWebView_SSWebView";
        }
        WebView webView = null;
        if (BuzzSettings.INSTANCE.getByteWebViewEnabled().getValue()) {
            webView = com.bytedance.bytewebview.d.a_2.b().a(getActivity(), this.webViewType);
        }
        if (!(webView instanceof SSWebView) || this.vsWebView == null || !(this.vsWebView.getParent() instanceof ViewGroup)) {
            return null;
        }
        // The cached web view takes the place of the stub in the layout
        ViewGroup viewGroup = (ViewGroup) this.vsWebView.getParent();
        // Adding at the stub's index before removing the stub keeps the web view in the stub's
        // position among its siblings.
        viewGroup.addView(webView, viewGroup.indexOfChild(this.vsWebView));
        viewGroup.removeView(this.vsWebView);
        // The replacement takes a fixed id so that it can be found like the inflated variants.
        webView.setId(R.id.vs_webview_content);
        this.webViewKind = "ByteWebView";
        return (SSWebView) webView;
    }

    /**
     * The CommonH5Tab type is checked before nested scroll; in the nested layout the web view sits
     * inside a wrapper and needs findViewById, while in the others it is the inflated root. A
     * ViewStub can be inflated only once.
     */
    private SSWebView inflateWebView(boolean nestedScroll, boolean roundRect) {
        SSWebView webView;
        if ("ByteWebView_CommonH5TabWebView".equals(this.webViewType)) {
            this.vsWebView.setLayoutResource(R.layout.xe);
            webView = (SSWebView) this.vsWebView.inflate();
        } else if (nestedScroll) {
            this.vsWebView.setLayoutResource(R.layout.w0);
            webView = (SSWebView) this.vsWebView.inflate().findViewById(R.id.ss_webview);
        } else {
            if (roundRect) {
                this.vsWebView.setLayoutResource(R.layout.xf);
            } else {
                this.vsWebView.setLayoutResource(R.layout.xg);
            }
            webView = (SSWebView) this.vsWebView.inflate();
        }
        this.webViewKind = "NormalWebView";
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        BaseWebChromeClient chromeClient = this.oglWebChrome;
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Subclasses may supply another layout, but it must contain every view id that onCreateView
     * looks up.
     */
    public int getLayoutId() {
        return R.layout.bi;
    }

    /**
     * Both this and isErrorShown read the error layout's visibility.
     */
    @Override
    public boolean isErrorViewShown() {
        return this.errorLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isErrorShown() {
        if (this.errorLayout.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    private void clearWebHistory() {
        SSWebView webView = this.mWebview;
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /**
     * Posted on the web view, so it runs on the UI thread; the code uses delays of 0, 500 and 1000
     * ms.
     */
    private void clearHistoryDelayed(int delay) {
        SSWebView webView = this.mWebview;
        if (webView != null) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BrowserFragment.this.clearWebHistory();
                }
            }, delay);
        }
    }

    /**
     * loading becomes true even when the bar is hidden or absent; with the bar in use, any pending
     * hide is cancelled and the bar is made visible.
     */
    private void updateProgress(int progress) {
        this.loading = true;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null && this.progressVisible) {
            progressBar.setProgress(progress);
            this.mMessageHandler.removeCallbacks(this.progressRunnable);
            if (this.progressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing before posting leaves at most one hide pending, always 500 ms after the latest
     * call.
     */
    private void resetTimer() {
        if (this.progressRunnable != null) {
            this.mMessageHandler.removeCallbacks(this.progressRunnable);
            this.mMessageHandler.postDelayed(this.progressRunnable, 500);
        }
    }

    /**
     * The hook runs first, then loading is cleared; the bar is hidden only when it is visible and
     * progress display is enabled.
     */
    public void finishProgress() {
        onProgressHidden();
        this.loading = false;
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && this.progressVisible) {
            this.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onPageStarted; like reportPageDuration, it is sent only when
     * upload_events_enable was set.
     */
    private void reportPageStart() {
        if (this.uploadEventsEnabled) {
            AsyncEventReporter.report(new PageLoadStartEvent(this.mUrl, this.webViewScenes));
        }
    }
}
