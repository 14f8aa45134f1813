package com.bytedance.bytewebview.stat;

import android.os.SystemClock;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.WebStatInfo;
import com.bytedance.bytewebview.monitor.WebViewMonitor;

/**
 * Keeps the load statistics of one InnerWebView. While interception is on, the web view hands its
 * clients and loads here, and the clients reach the platform web view through this manager.
 */
public class WebStatManager {
    private final WebStatInfo statInfo = new WebStatInfo();
    private final WebViewMonitor webViewMonitor = new WebViewMonitor();
    private InnerWebView webView;
    private boolean enableIntercept;
    private boolean enableIesIntercept;

    public void attach(InnerWebView webView) {
        this.webView = webView;
    }

    public WebStatInfo getStatInfo() {
        return statInfo;
    }

    public WebViewMonitor getWebViewMonitor() {
        return webViewMonitor;
    }

    public void setMonitorConfig(MonitorConfig monitorConfig) {
        webViewMonitor.setConfig(monitorConfig);
    }

    public void setEnableIntercept(boolean enableIntercept) {
        this.enableIntercept = enableIntercept;
    }

    public void setEnableIesIntercept(boolean enableIesIntercept) {
        this.enableIesIntercept = enableIesIntercept;
    }

    public void onLoadUrl(InnerWebView view, String url) {
        statInfo.onLoadUrl(url, SystemClock.uptimeMillis());
        webViewMonitor.onLoadUrl(url);
    }

    /** The statistics kept here count loads only, so focus changes leave them as they are. */
    public void onWindowFocusChanged(InnerWebView view, boolean hasWindowFocus) {
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (webView != null) {
            webView.superSetWebChromeClient(client);
        }
    }

    public void setWebViewClient(WebViewClient client) {
        if (webView != null) {
            webView.superSetWebViewClient(client);
        }
    }
}
