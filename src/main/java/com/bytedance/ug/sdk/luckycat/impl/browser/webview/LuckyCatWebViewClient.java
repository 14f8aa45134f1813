/*
 * Adapts WebView callbacks for the LuckyCat container. Page start, page finish and error callbacks
 * go first to the shared WebViewTracker and then to the optional WebViewStatusCallback. Resource
 * requests are offered to LuckyCatConfigManager before the default, and URL overrides go to the
 * bridge when it claims the URL. Render-process loss and SSL errors are decided by integer modes
 * read from LuckyCatConfigManager. currentUrl is the only state, and loadUrl or onUrlChanged must
 * set it before HTTP errors arrive, because checkHttpStatus only reports errors whose path matches
 * it.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bytedance.ug.sdk.luckycat.api.callback.WebViewStatusCallback;
import com.bytedance.ug.sdk.luckycat.common.LuckyCatLogger;
import com.bytedance.ug.sdk.luckycat.common.ToastUtils;
import com.bytedance.ug.sdk.luckycat.common.UrlChangeHandler;
import com.bytedance.ug.sdk.luckycat.impl.browser.bridge.LuckyCatBridgeHandler;
import com.bytedance.ug.sdk.luckycat.impl.manager.ForegroundMonitor;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;
import com.bytedance.ug.sdk.luckycat.impl.utils.LuckyCatDataParser;

import org.json.JSONObject;

import world.social.group.video.share.R;

public class LuckyCatWebViewClient extends WebViewClient {

    /**
     * Passed to the bridge when it handles a URL, and used to show the version toasts.
     */
    public Context context;
    /**
     * May be null; every use checks it first.
     */
    public LuckyCatBridgeHandler bridge;
    /**
     * May be null; each notification is guarded.
     */
    public WebViewStatusCallback callback;
    /**
     * Last URL passed to onUrlChanged; checkHttpStatus compares HTTP error paths against it.
     */
    public String currentUrl;

    public LuckyCatWebViewClient(Context context, LuckyCatBridgeHandler bridge, WebViewStatusCallback callback) {
        this.bridge = bridge;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebViewTracker.getInstance().onPageStarted(view, url);
        if (callback != null) {
            callback.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewTracker.getInstance().onPageFinished(view, url);
        if (callback != null) {
            callback.onPageFinished(view, url);
        }
    }

    /**
     * A non-null response from LuckyCatConfigManager replaces the network load. Null falls back to
     * the default, which lets WebView fetch the resource itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse webResourceResponse = LuckyCatConfigManager.getInstance().interceptRequest(view, request);
        return webResourceResponse != null ? webResourceResponse : super.shouldInterceptRequest(view, request);
    }

    /**
     * Legacy string-URL overload with the same rule: the manager's response wins when it is
     * non-null.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse webResourceResponse = LuckyCatConfigManager.getInstance().interceptUrlRequest(view, url);
        return webResourceResponse != null ? webResourceResponse : super.shouldInterceptRequest(view, url);
    }

    /**
     * The default implementation forwards to the String overload below, so bridge routing applies
     * to both overloads.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    /**
     * Logging waits until the manager is initialized and records whether the call arrived on the
     * main thread. The bridge decides only when shouldInterceptUrl accepts the URL; otherwise the
     * default decides.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (LuckyCatConfigManager.getInstance().isInitialized()) {
            LuckyCatLogger.info("LuckyCatWebViewClient", "url : " + url + "  is main thread : " + (Looper.getMainLooper() == Looper.myLooper()));
        }
        if (bridge != null && bridge.shouldInterceptUrl(url)) {
            return bridge.shouldOverrideUrlLoading(context, view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Maps the mode from getRetryCount to a decision: 0 gives true, 1 gives the current foreground
     * state, 2 gives false, 3 gives true and notifies the callback, and any other value gives
     * true. That decision is only sent in a JS event, together with the mode and foreground state;
     * the method returns the result of the call at the end.
     */
    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        boolean result;
        int mode = LuckyCatConfigManager.getInstance().getRetryCount();
        boolean foreground = ForegroundMonitor.getInstance().isForeground();
        LuckyCatLogger.info("LuckyCatWebViewClient", "process gone mode : " + mode
                + " is foreground : " + foreground);
        DebugLog.info("LuckyCatWebViewClient", "process gone mode : " + mode
                + " is foreground : " + foreground);
        switch (mode) {
            case 0: {
                result = true;
                break;
            }
            case 1: {
                result = ForegroundMonitor.getInstance().isForeground();
                break;
            }
            case 2: {
                result = false;
                break;
            }
            case 3: {
                result = true;
                if (callback != null) {
                    callback.onRenderProcessGone();
                }
                break;
            }
            default:
                result = true;

        }
        // A failure to build or send the event is logged and does not stop the return below.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("luckycat_mode", mode);
            jsonObject.put("luckycat_is_foreground", foreground);
            jsonObject.put("luckycat_result", result);
            LuckyCatConfigManager.getInstance().sendJsEvent("ug_sdk_luckycat_webview_on_received_terminate", jsonObject);
        } catch (Throwable e) {
            LuckyCatLogger.error("LuckyCatWebViewClient", e.getMessage(), e);
        }
        return com.bytedance.platform.godzilla.c.c.a(view, detail);
    }

    /**
     * Legacy error overload; the numeric error code is what the status callback receives.
     */
    @Override
    public void onReceivedError(WebView view,
                                int errorCode, String description, String failingUrl) {
        WebViewTracker.getInstance().onReceivedError(view, errorCode, description, failingUrl);
        if (callback != null) {
            callback.onLoadError(view, errorCode);
        }
    }

    /**
     * 网页请求资源的回调
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        // Every resource URL the page loads is handed to the bridge as a possible JS event.
        super.onLoadResource(view, url);
        if (bridge != null) {
            bridge.notifyJsEvent(url);
        }
    }

    /**
     * onUrlChanged runs before the load starts, so currentUrl already matches when HTTP errors for
     * this load come back.
     */
    public void loadUrl(WebView view, String url) {
        onUrlChanged(view, url);
        view.loadUrl(url);
    }

    /**
     * Updates currentUrl, shows the version toast when it is enabled, then notifies
     * UrlChangeHandler with the new URL.
     */
    public void onUrlChanged(WebView view, String url) {
        currentUrl = url;
        if (ToastUtils.isVersionToastEnabled()) {
            showVersionToast(currentUrl);
        }
        UrlChangeHandler.onUrlChanged(view, currentUrl);
    }

    /**
     * 接收http异常
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        WebViewTracker.getInstance().onReceivedHttpError(view, request, errorResponse);
        // Only errors for the page at currentUrl reach the callback; see checkHttpStatus.
        checkHttpStatus(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        WebViewTracker.getInstance().onReceivedError(view, request, error);
        // The default implementation passes main-frame errors on to the legacy overload above,
        // which notifies the tracker again and then the status callback.
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        WebViewTracker.getInstance().onReceivedSslError(view, handler, error);
        //0 交由系统默认处理，1 仅放行可信的url，2 全部拦截
        int ssl = LuckyCatConfigManager.getInstance().getPollInterval();
        if (ssl == 0) {
            super.onReceivedSslError(view, handler, error);
        } else if (ssl == 1) {
            if (isTrustedUrl(error.getUrl())) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        } else if (ssl == 2) {
            handler.cancel();
        }
    }

    /**
     * Returns LuckyCatDataParser.isSafeDomain's answer for the URL unchanged.
     */
    private boolean isTrustedUrl(String url) {
        return LuckyCatDataParser.isSafeDomain(url);
    }

    /**
     * Shows R.string.atg as a long toast when device_id, luckycat_version_code,
     * luckycat_version_name and aid are all non-empty query parameters, and R.string.atj
     * otherwise. The non-short-circuit & evaluates every lookup. For example,
     * "?luckycat_version_code=1&luckycat_version_name=a&aid=2&device_id=3" picks atg, and dropping
     * aid picks atj. An empty URL shows nothing, and any parse or toast failure is swallowed.
     */
    private void showVersionToast(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            boolean hasParams = !TextUtils.isEmpty(uri.getQueryParameter("luckycat_version_code"))
                    & !TextUtils.isEmpty(uri.getQueryParameter("luckycat_version_name"))
                    & !TextUtils.isEmpty(uri.getQueryParameter("aid"));
            if (!TextUtils.isEmpty(uri.getQueryParameter("device_id")) & hasParams) {
                Toast.makeText(context, R.string.atg, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, R.string.atj, Toast.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            //ignore
        }
    }

    private void checkHttpStatus(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (request == null || errorResponse == null) {
            return;
        }
        try {
            Uri uri = request.getUrl();
            if (uri == null) {
                return;
            }
            Uri currentUri = Uri.parse(currentUrl);
            if (currentUri == null) {
                return;
            }
            String path = uri.getPath();
            String currentPath = currentUri.getPath();
            if (TextUtils.isEmpty(path) || !path.equals(currentPath)) {
                return;
            }
            int statusCode = errorResponse.getStatusCode();
            if (callback != null) {
                callback.onLoadError(webView, statusCode);
            }
        } catch (Throwable e) {
            LuckyCatLogger.error("LuckyCatWebViewClient", e.getMessage(), e);
        }

    }
}
