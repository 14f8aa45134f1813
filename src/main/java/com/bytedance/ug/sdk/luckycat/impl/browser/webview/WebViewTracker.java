/*
 * Fans out WebView lifecycle, bridge and error events to up to three sinks (LuckyCatConfigManager,
 * StatisticsManager and LuckyCatReporter) through one process-wide instance reached via
 * getInstance. Three timestamps on that instance tie calls together. onSessionStart sets
 * sessionStartTime, and onLoadEventStart and onPageLoaded only record times once a session has
 * started. onLoadEventEnd and reportTimeSinceLoaded measure from those recorded times, and
 * onWebViewDestroyed clears all three. Because the instance is shared, every WebView reads and
 * writes the same timestamps.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.ug.sdk.luckycat.api.model.EventModel;
import com.bytedance.ug.sdk.luckycat.impl.browser.callback.BridgeCall;
import com.bytedance.ug.sdk.luckycat.impl.manager.LuckyCatConfigManager;
import com.bytedance.ug.sdk.luckycat.impl.model.LuckyCatReporter;
import com.bytedance.ug.sdk.luckycat.impl.model.StatisticsManager;

public class WebViewTracker {
    /**
     * Set by onSessionStart; 0 means no session, which turns off the timing in onLoadEventStart
     * and onPageLoaded.
     */
    public long sessionStartTime;
    /**
     * Time of the most recent onPageLoaded within a session. It stays 0 until then, which lets the
     * next load report the session's first-page duration.
     */
    public long firstPageFinishTime;
    /**
     * Set by onLoadEventStart during a session; onLoadEventEnd reports a duration only while it is
     * non-zero.
     */
    public long lastPageStartTime;

    private WebViewTracker() {
    }

    /**
     * Holder idiom: INSTANCE is created when the holder class is first accessed, which getInstance
     * below triggers.
     */
    public static class InstanceHolder {
        public static WebViewTracker INSTANCE = new WebViewTracker();

        public static WebViewTracker getInstance() {
            return INSTANCE;
        }
    }

    public static WebViewTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * trackEvent and trackExtraEvent send the same key and value to StatisticsManager with the
     * WebView, and to LuckyCatReporter without it.
     */
    public void trackEvent(final WebView webView, String key, int value) {
        StatisticsManager.trackEvent(webView, key, value);
        LuckyCatReporter.trackEvent(key, value);
    }

    public void onEvent(WebView view, EventModel event) {
        LuckyCatConfigManager.getInstance().sendEvent(event);
    }

    public void onBridgeCallStart(WebView view, BridgeCall call) {
        LuckyCatConfigManager.getInstance().onPageTiming(view, call);
    }

    public void onBridgeCallEnd(WebView view, BridgeCall call) {
        LuckyCatConfigManager.getInstance().onPageLoadEnd(view, call);
    }

    /**
     * Bridge results go to all three sinks. Start, end and status go only to the config manager,
     * under its onPageTiming, onPageLoadEnd and onPageEventWithExtra methods.
     */
    public void onBridgeCallResult(WebView webView, BridgeCall call, int result) {
        LuckyCatConfigManager.getInstance().onPageLoadStage(webView, call, result);
        StatisticsManager.onBridgeCallResult(webView, call, result);
        LuckyCatReporter.reportWebViewJsbError(webView, call, result);
    }

    public void onBridgeCallStatus(WebView webView, BridgeCall call, int result) {
        LuckyCatConfigManager.getInstance().onPageEventWithExtra(webView, call, result);
    }

    /**
     * The duration is measured from the latest onLoadEventStart whatever its key, so overlapping
     * load events share one start time. For example, a start recorded at 5000 and an end at 5300
     * report 300. Without a recorded start, only the plain end event is sent.
     */
    public void onLoadEventEnd(WebView webView, String key, String name, String extra, long value) {
        StatisticsManager.onLoadEventEnd(webView, key, name, extra, value);
        LuckyCatReporter.onLoadEventEnd(key, name, extra, value);
        if (lastPageStartTime != 0) {
            long duration = System.currentTimeMillis() - lastPageStartTime;
            reportLoadEvent(webView, key, duration, name, extra);
        }
    }

    public void onPageCommitVisible(WebView view, String url) {
        LuckyCatConfigManager.getInstance().onPageCommit(view, url);
        StatisticsManager.onPageCommitVisible(view, url);
        LuckyCatReporter.onPageCommitVisible(view, url);
    }

    /**
     * The config manager sees every progress value. The other two sinks only get exact multiples
     * of 20, so 0, 20, 40, 60, 80 and 100 pass while 35 is dropped.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        LuckyCatConfigManager.getInstance().onProgressChanged(view, newProgress);
        if (newProgress % 20 == 0) {
            StatisticsManager.onProgressChanged(view, newProgress);
            LuckyCatReporter.reportWebViewProgressChanged(view, newProgress);
        }
    }

    public void onPageShow(WebView view, String url, String reason) {
        LuckyCatConfigManager.getInstance().onNewPage(view, url);
        StatisticsManager.onPageShow(view, url);
        LuckyCatReporter.onPageShow(view, url, reason);
    }

    /**
     * Also ends timing: resetTimestamps zeroes all three fields, so onLoadEventStart and
     * onPageLoaded record nothing until onSessionStart runs again.
     */
    public void onWebViewDestroyed(WebView view, String url) {
        LuckyCatConfigManager.getInstance().onPageDestroy(view, url);
        StatisticsManager.onWebViewDestroyed(view, url);

        LuckyCatReporter.reportWebViewDestroy(view, url);
        resetTimestamps();
    }

    private void resetTimestamps() {
        firstPageFinishTime = 0;
        sessionStartTime = 0;
        lastPageStartTime = 0;
    }

    /**
     * Records is_preload_container as 1 when the check on the WebView returns true and 2
     * otherwise, before the start event is forwarded.
     */
    public void onPageStarted(WebView webView, String url) {
        boolean isPreloaded = com.bytedance.webx.g.d.a_2.a(webView);
        LuckyCatConfigManager.getInstance().setWebViewParam(webView, "is_preload_container", isPreloaded ? 1 : 2);
        LuckyCatConfigManager.getInstance().onPageStarted(webView, url);
        StatisticsManager.onPageStarted(webView, url);
        LuckyCatReporter.reportWebViewPageStarted(webView, url);
    }

    public void onLoadUrl(WebView view, String url, String reason) {
        LuckyCatConfigManager.getInstance().onLoadUrl(view, url);
        StatisticsManager.onLoadUrl(view, url);
        LuckyCatReporter.reportWebViewLoadUrl(view, url, reason);
    }

    /**
     * Records a start time only during a session; onLoadEventEnd subtracts from this time.
     */
    public void onLoadEventStart(WebView webView, String key, String value) {
        StatisticsManager.onLoadEventStart(webView, key, value);
        LuckyCatReporter.onLoadEventStart(key, value);
        if (sessionStartTime != 0) {
            lastPageStartTime = System.currentTimeMillis();
        }
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        LuckyCatConfigManager.getInstance().onReceivedHttpError(view, request, errorResponse);
        StatisticsManager.onReceivedHttpError(view, request, errorResponse);
        LuckyCatReporter.reportWebViewHttpError(view, request, errorResponse);
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LuckyCatConfigManager.getInstance().onReceivedError(view, request, error);
        StatisticsManager.onReceivedError(view, request, error);
        LuckyCatReporter.reportWebViewReceivedError(view, request, error);
    }

    private void reportLoadEvent(WebView webView, String key, long duration, String name, String extra) {
        LuckyCatReporter.reportLoadEvent(key, duration, name, extra);
        StatisticsManager.reportLoadEvent(webView, key, duration, name, extra);

    }

    public void onCreateStart() {
        LuckyCatReporter.reportWebViewCreateStart();
    }

    public void onCreateEnd() {
        LuckyCatReporter.reportWebViewCreateEnd();
    }

    public void onWebViewInit(WebView webView) {
        LuckyCatConfigManager.getInstance().onWebViewCreated(webView);
    }

    private void reportPageDuration(WebView webView, String url, long duration) {
        LuckyCatReporter.reportPageDuration(url, duration);
        StatisticsManager.reportPageDuration(webView, url, duration);
    }

    public void onSessionEnd() {
        StatisticsManager.onSessionEnd();
        LuckyCatReporter.onSessionEnd();
    }

    public void setDebugMode(boolean b) {
        StatisticsManager.setDebugMode(b);
        LuckyCatReporter.setDebugMode(b);
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        StatisticsManager.onReceivedSslError(webView, handler, error);
        LuckyCatReporter.reportWebViewSslError(webView, handler, error);
    }

    /**
     * During a session, the first load after the session started (firstPageFinishTime still 0)
     * reports the time since sessionStartTime, and every load then overwrites firstPageFinishTime.
     * For example, a session at 1000 with loads at 1800 and 2500 reports 800 once and leaves
     * firstPageFinishTime at 2500.
     */
    public void onPageLoaded(final WebView webView, final String url, final String title) {
        LuckyCatConfigManager.getInstance().onUrlLoaded(webView, url);
        StatisticsManager.onPageLoaded(webView, url, title);
        LuckyCatReporter.onPageLoaded(webView, url, title);
        if (sessionStartTime != 0) {
            if (firstPageFinishTime == 0) {
                long timeCost = System.currentTimeMillis() - sessionStartTime;
                reportPageDuration(webView, url, timeCost);
            }
            firstPageFinishTime = System.currentTimeMillis();
        }

    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LuckyCatConfigManager.getInstance().onReceivedLegacyError(view, errorCode, description, failingUrl);
        StatisticsManager.onReceivedError(view, errorCode, description, failingUrl);
        LuckyCatReporter.reportWebViewLowError(view, errorCode, description, failingUrl);
    }

    public void onPageFinished(WebView view, String url) {
        LuckyCatConfigManager.getInstance().onPageFinished(view, url);
        StatisticsManager.onPageFinished(view, url);
        LuckyCatReporter.reportWebViewPageFinished(view, url);
    }

    /**
     * Measures from the latest onPageLoaded during a session. With loads at 1800 and 2500, a call
     * at 4000 reports 1500.
     */
    public void reportTimeSinceLoaded(WebView webView, String url, String title) {
        long timeCost = System.currentTimeMillis() - firstPageFinishTime;
        LuckyCatReporter.reportTimeSinceLoaded(url, timeCost, title);
        StatisticsManager.reportTimeSinceLoaded(webView, url, timeCost, title);

    }

    public void trackExtraEvent(WebView webView, String key, int value) {
        StatisticsManager.trackExtraEvent(webView, key, value);
        LuckyCatReporter.trackExtraEvent(key, value);
    }

    /**
     * Starting a session turns on the timing in onLoadEventStart and onPageLoaded; the start time
     * is taken after both sinks are told.
     */
    public void onSessionStart() {
        StatisticsManager.onSessionStart();
        LuckyCatReporter.onSessionStart();
        sessionStartTime = System.currentTimeMillis();
    }
}
