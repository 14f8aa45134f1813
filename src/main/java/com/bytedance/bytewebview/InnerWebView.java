/*
 * Extends the system WebView so page loads, client setters and focus changes can be routed to a
 * WebStatManager, and so touch, scroll, over-scroll and draw events are offered to an enclosing
 * ParentWebContainer. Routing to the stat manager happens only while enableIntercept is true;
 * otherwise clients go straight to the system view and loads are not recorded. For touch and
 * over-scroll the container is asked first and the system handling runs only when it returns
 * false, while for draw and scroll it is told after the system has acted. newInstance times
 * construction, reports it and marks the first instance's stat info.
 */
package com.bytedance.bytewebview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.bytewebview.log.WebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.WebStatInfo;
import com.bytedance.bytewebview.monitor.WebViewMonitor;
import com.bytedance.bytewebview.stat.WebStatManager;
import com.bytedance.platform.godzilla.webview.WebViewClientWrapper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Byte Web View, Wrap system web view.
 * If not set enable intercept, as system webview
 * else clients and loads are handed to the stat manager
 */
public class InnerWebView extends android.webkit.WebView {

    /**
     * Created with the view and attached in every constructor, so it exists before any load or
     * client setter can use it.
     */
    public final WebStatManager statManager = new WebStatManager();
    public WebChromeClient chromeClient;
    /**
     * Counts views made through newInstance only; direct constructor calls leave it unchanged.
     */
    public static final AtomicInteger sInstanceCount = new AtomicInteger(0);

    public MonitorConfig monitorConfig;

    // 是否拦截，默认不拦截
    public boolean enableIntercept = false;


    public boolean getEnableIntercept() {
        return enableIntercept;
    }

    public MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    private void initMonitor() {
        statManager.attach(this);
    }

    public static int getsInstanceCount() {
        return sInstanceCount.get();
    }

    public WebStatInfo getStatInfo() {
        return statManager.getStatInfo();
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        return super.getWebChromeClient();
    }

    @Override
    public WebViewClient getWebViewClient() {
        return super.getWebViewClient();
    }

    public WebViewMonitor getWebViewMonitor() {
        return statManager.getWebViewMonitor();
    }

    private ParentWebContainer getParentWeb() {
        ViewParent viewParent = getParent();
        // Returns null when the direct parent is not a container, so each forwarding method below
        // falls back to plain WebView behaviour.
        if (viewParent instanceof ParentWebContainer) {
            return (ParentWebContainer) viewParent;
        }
        return null;
    }

    public WebChromeClient getWebChromeClientCompat() {
        // Lazily installs a plain WebChromeClient so callers get a non-null client; it goes
        // through setWebChromeClient, so with interception on it reaches the stat manager.
        if (chromeClient == null) {
            chromeClient = new WebChromeClient();
            setWebChromeClient(chromeClient);
        }
        return chromeClient;
    }

    public WebViewClient viewClient;

    /**
     * The field keeps the unwrapped client. The setter wraps it only when interception is on.
     */
    public WebViewClient getWebViewClientCompat() {
        // Lazily creates a plain WebViewClient so callers get a non-null client, routing it
        // through setWebViewClient so the current enableIntercept choice applies.
        if (viewClient == null) {
            viewClient = new WebViewClient();
            setWebViewClient(viewClient);
        }
        return viewClient;
    }

    public InnerWebView(Context context) {
        super(context);
        initMonitor();
    }

    public InnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMonitor();
    }

    public InnerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMonitor();
    }

    @Override
    public void reload() {
        if (enableIntercept) {
            // getUrl gives the page being reloaded, so a reload is recorded as a new load of the
            // same URL.
            statManager.onLoadUrl(this, getUrl());
        }
        super.reload();
    }

    /**
     * Both super setters install a client on the system view directly, skipping the interception
     * switch and leaving chromeClient and viewClient unchanged.
     */
    public void superSetWebChromeClient(WebChromeClient webChromeClient) {
        super.setWebChromeClient(webChromeClient);

    }

    public void superSetWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
    }

    public void setMonitorConfig(MonitorConfig monitorConfig) {
        this.monitorConfig = monitorConfig;
        statManager.setMonitorConfig(monitorConfig);
    }

    public static InnerWebView newInstance(Context context) {
        final long start = SystemClock.uptimeMillis();
        InnerWebView webView = new InnerWebView(context);
        boolean firstInit = false;
        // Read before this view is counted, so only a call that finds zero is reported as the
        // first init; for example the first call reports type 0 and later ones type 1.
        if (sInstanceCount.get() == 0) {
            firstInit = true;
        }
        // The elapsed time covers only the constructor, including attaching the stat manager, not
        // the reporting after it.
        reportInitTime(SystemClock.uptimeMillis() - start, firstInit);
        if (firstInit) {
            WebStatInfo webStatInfo = webView.getStatInfo();
            if (webStatInfo != null) {
                webStatInfo.setFirstInstance(true);
            }
        }
        sInstanceCount.getAndIncrement();
        return webView;
    }


    @Override
    public void draw(Canvas canvas) {
        // The container draws after the web content, so anything it paints lands on top.
        super.draw(canvas);
        ParentWebContainer web = getParentWeb();
        if (web != null) {
            web.onWebDraw(canvas);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (enableIntercept) {
            statManager.onLoadUrl(this, url);
        }
        super.postUrl(url, postData);
    }

    @Override
    public void loadUrl(String url) {
        if (enableIntercept) {
            statManager.onLoadUrl(this, url);
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (enableIntercept) {
            statManager.onLoadUrl(this, url);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (enableIntercept) {
            // Inline content has no URL, so the stat manager is given a fixed label;
            // loadDataWithBaseURL adds its base URL to tell such loads apart.
            statManager.onLoadUrl(this, "data");
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (enableIntercept) {
            statManager.onLoadUrl(this, "dataWithBaseURL:" + baseUrl);
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Focus changes are reported before the system view handles them.
        if (enableIntercept) {
            statManager.onWindowFocusChanged(this, hasWindowFocus);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the container returns true the event counts as consumed and the system WebView never
        // sees it.
        boolean result = false;
        ParentWebContainer web = getParentWeb();
        if (web != null) {
            result = web.onWebDispatchTouchEvent(ev);
        }
        if (!result) {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean result = false;
        ParentWebContainer web = getParentWeb();
        if (web != null) {
            result = web.onWebOverScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        if (!result) {
            result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return result;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The system view updates first and the container is then told the resulting position.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        ParentWebContainer web = getParentWeb();
        if (web != null) {
            web.onWebOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        ParentWebContainer web = getParentWeb();
        if (web != null) {
            result = web.onWebInterceptTouchEvent(ev);
        }
        if (!result) {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = false;
        ParentWebContainer web = getParentWeb();
        if (web != null) {
            result = web.onWebTouchEvent(e);
        }
        if (!result) {
            result = super.onTouchEvent(e);
        }
        return result;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ParentWebContainer web = getParentWeb();
        if (web != null) {
            web.onWebScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // The field is updated even when the client goes to the stat manager, so
        // getWebChromeClientCompat returns what the caller set rather than what the system view
        // holds.
        this.chromeClient = client;
        if (enableIntercept) {
            statManager.setWebChromeClient(client);
        } else {
            super.setWebChromeClient(client);
        }
    }

    /**
     * Only forwards the flag to the stat manager; unlike setEnableIntercept it leaves
     * enableIntercept and the load and client routing in this class untouched.
     */
    public void setEnableIesIntercept(boolean enableIntercept) {
        this.statManager.setEnableIesIntercept(enableIntercept);
        WebLog.info("ByteWebView", "enable ies intercept " + enableIntercept);
    }

    /**
     * enableIntercept is read on each later call and not reapplied to existing clients, so clients
     * set before enabling stay on the system view and clients set after go to the stat manager.
     */
    public void setEnableIntercept(boolean enableIntercept) {
        this.enableIntercept = enableIntercept;
        this.statManager.setEnableIntercept(enableIntercept);
        WebLog.info("ByteWebView", "enable intercept " + enableIntercept);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.viewClient = client;
        if (enableIntercept) {
            // With interception on, the system view does not get the client here; the stat manager
            // receives it wrapped by WebViewClientWrapper.
            statManager.setWebViewClient(WebViewClientWrapper.wrap(client));
        } else {
            super.setWebViewClient(client);
        }
    }

    public static void reportInitTime(long time, boolean isFirstInit) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webview_init_time", time);
            // The second argument is 0 for the first instance and 1 otherwise; a JSON failure is
            // only logged, so newInstance still returns the view.
            EventReporter.report("bw_webview_init", isFirstInit ? 0 : 1, jsonObject, null);
        } catch (JSONException e) {
            WebLog.error("ByteWebView", "", e);
        }
    }

    public boolean canLoadCache(String url) {
        // Accepts every URL, including null, without looking at it.
        return true;
    }
}
