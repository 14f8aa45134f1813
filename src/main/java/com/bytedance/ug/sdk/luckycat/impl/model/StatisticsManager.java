/*
 * Keeps the current task state and a debug flag as shared static fields and turns each web view
 * statistic into one debug log line. Every public method builds a text detail from its arguments
 * and hands it to record, which writes the line only in debug mode, with the task state appended.
 * The web view argument that each method takes is not part of the line.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.utils.DebugLog;

/**
 * The state of the task request in flight, and the reward pages' web view statistics, which are
 * written to the debug log in debug mode.
 */
public class StatisticsManager {
    /**
     * Volatile, so a state set on one thread shows up in lines logged from another.
     */
    private static volatile int taskState;
    /**
     * Off until setDebugMode(true) is called, so nothing is logged by default.
     */
    private static volatile boolean debugMode;

    public static void setTaskState(int state) {
        taskState = state;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static void record(String event, Object detail) {
        if (debugMode) {
            // For example, progress 80 with task state 2 gives "onProgressChanged 80 task state
            // 2".
            DebugLog.log("StatisticsManager", event + " " + detail + " task state " + taskState);
        }
    }

    public static void trackEvent(WebView webView, String key, int value) {
        // The detail string is built before record checks debug mode, so the arguments are read
        // even when logging is off.
        record("trackEvent", key + " " + value);
    }

    public static void onBridgeCallResult(WebView webView, BridgeCall call, int result) {
        // call must be non-null even with debug off, because its method name is read to build the
        // detail.
        record("onBridgeCallResult", call.methodName + " " + result);
    }

    public static void onLoadEventEnd(WebView webView, String key, String name, String extra, long value) {
        record("onLoadEventEnd", key + " " + name + " " + extra + " " + value);
    }

    public static void onPageCommitVisible(WebView webView, String url) {
        record("onPageCommitVisible", url);
    }

    public static void onProgressChanged(WebView webView, int progress) {
        record("onProgressChanged", progress);
    }

    public static void onPageShow(WebView webView, String url) {
        record("onPageShow", url);
    }

    public static void onWebViewDestroyed(WebView webView, String url) {
        record("onWebViewDestroyed", url);
    }

    public static void onPageStarted(WebView webView, String url) {
        record("onPageStarted", url);
    }

    public static void onLoadUrl(WebView webView, String url) {
        record("onLoadUrl", url);
    }

    public static void onLoadEventStart(WebView webView, String key, String value) {
        record("onLoadEventStart", key + " " + value);
    }

    public static void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
        // request and response are read before record runs, so neither may be null, whatever the
        // debug flag.
        record("onReceivedHttpError", request.getUrl() + " " + response.getStatusCode());
    }

    public static void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        // Has the same line shape as the other onReceivedError overload, but logs the url and the
        // error's code.
        record("onReceivedError", request.getUrl() + " " + error.getErrorCode());
    }

    public static void reportLoadEvent(WebView webView, String key, long duration, String name, String extra) {
        // The parts are joined with single spaces in the order key, duration, name, extra.
        record("reportLoadEvent", key + " " + duration + " " + name + " " + extra);
    }

    public static void reportPageDuration(WebView webView, String url, long duration) {
        record("reportPageDuration", url + " " + duration);
    }

    public static void onSessionEnd() {
        // Session start and end log an empty detail, which gives "onSessionEnd  task state" with
        // two spaces, followed by the state.
        record("onSessionEnd", "");
    }

    public static void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Only the SSL error's primary error code is logged, and the handler is not touched here.
        record("onReceivedSslError", error.getPrimaryError());
    }

    public static void onPageLoaded(WebView webView, String url, String title) {
        record("onPageLoaded", url + " " + title);
    }

    public static void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Logs the older callback's plain error code, description and failing url.
        record("onReceivedError", errorCode + " " + description + " " + failingUrl);
    }

    public static void onPageFinished(WebView webView, String url) {
        record("onPageFinished", url);
    }

    public static void reportTimeSinceLoaded(WebView webView, String url, long duration, String title) {
        record("reportTimeSinceLoaded", url + " " + duration + " " + title);
    }

    public static void trackExtraEvent(WebView webView, String key, int value) {
        record("trackExtraEvent", key + " " + value);
    }

    public static void onSessionStart() {
        record("onSessionStart", "");
    }
}
