/*
 * None of these 23 methods has a default, so an implementer, unlike with WebViewStatusCallback or
 * WebPageListener, must write each one, even as an empty body. Every method except
 * notifyApplication takes the WebView first, so one delegate can serve several web views and tell
 * their reports apart.
 */
package com.bytedance.ug.sdk.luckycat.api.delegate;

import android.app.Application;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.model.PageData;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;

import org.json.JSONObject;

/** Told of each step of a LuckyCat web page's life, for the host's monitoring. */
public interface WebPageDelegate {
    void notifyApplication(Application application);

    void onWebViewCreated(WebView webView);

    void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);

    /**
     * Carries the error as a numeric code, a description and the failing url, rather than the
     * request and error objects that onReceivedError takes.
     */
    void onReceivedLegacyError(WebView webView, int error, String description, String failingUrl);

    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse);

    void onProgressChanged(WebView webView, int progress);

    void onPageLoadStage(WebView webView, BridgeCall call, int stage);

    void onPageResult(WebView webView, PageData pageData);

    void onPageTiming(WebView webView, BridgeCall call);

    void onPageProgress(WebView webView, String progress, int progressValue);

    /**
     * All seven values are Strings, the error code included; any numeric reading is left to the
     * host.
     */
    void onPageDataReady(WebView webView, String stage, String errCode, String url, String status, String hash,
                         String bundle);

    /**
     * isReport is passed through beside the three JSON objects; this interface attaches no meaning
     * to it.
     */
    void onNavigationEvent(WebView webView, String action, String tag, JSONObject params, JSONObject benchMark,
                           JSONObject extra, boolean isReport);

    void onLoadUrl(WebView webView, String url);

    void onUrlLoaded(WebView webView, String url);

    void onNewPage(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView webView, String url);

    void onPageCommit(WebView webView, String url);

    void onScrollChanged(WebView webView, String url);

    void onRequestUrl(WebView webView, String url);

    void onPageDestroy(WebView webView, String url);

    void onPageLoadEnd(WebView webView, BridgeCall call);

    void onPageEventWithExtra(WebView webView, BridgeCall call, int stage);
}
