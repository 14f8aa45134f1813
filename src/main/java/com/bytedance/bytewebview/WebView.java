/*
 * Hosts one android.webkit.WebView, fetched from WebViewCache, inside a FrameLayout and forwards
 * most queries and setters to it. Most getters copy the inner view into a local, check it, and
 * fall back to a default (null, 0, false or 1.0f) when it is absent. Monitoring, statistics and
 * intercept calls only take effect when the inner view is an InnerWebView. Detaching from the
 * window pauses the inner view and turns JavaScript off, saving the earlier setting; the next
 * attach resumes it and restores that setting. A layout-change listener registered at construction
 * copies each new container size into the inner view's layout params.
 */
package com.bytedance.bytewebview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bytedance.bytewebview.d.WebViewCache;
import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.WebStatInfo;
import com.bytedance.bytewebview.j.ReflectionUtils;

import java.lang.reflect.Method;

public class WebView extends FrameLayout implements View.OnLayoutChangeListener, ParentWebContainer {
    public boolean active = false;

    /**
     * The hosted inner view, set by attachWebView. Most methods check it for null first, but
     * getScaleX, getScaleY, canScroll*, scrollBy, scrollTo, setBackgroundColor and
     * setOnLongClickListener call it directly, so they rely on the constructor having attached a
     * view.
     */
    public android.webkit.WebView webView;

    /**
     * Set to true only when onDetachedFromWindow paused a non-null inner view, and cleared right
     * after the resume. Each pause therefore gets exactly one resume, and attach never resumes a
     * view it did not pause.
     */
    public boolean pausedByDetach;

    /**
     * Held here and returned by getWebViewClient; setWebViewClient only stores it and does not
     * install it on the inner view in this class.
     */
    public ByteWebViewClient webViewClient;

    /**
     * Stored and returned the same way as webViewClient, without being passed to the inner view
     * here.
     */
    public ByteWebChromeClient webChromeClient;

    /**
     * Cached settings wrapper, rebuilt by attachWebView or created lazily by getSettings.
     */
    public ByteWebSettings settings;
    /**
     * Wraps the platform HitTestResult so callers receive it through this class's own type; result
     * holds whatever the inner view returned.
     */
    public static class WebViewHitTestResult {
        public android.webkit.WebView.HitTestResult result;
        public WebViewHitTestResult(android.webkit.WebView.HitTestResult result) {
            this.result = result;
        }


    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }



    /**
     * ParentWebContainer hooks. Here they do nothing, and the boolean ones return false, so no
     * event is reported as consumed at these points.
     */
    @Override
    public boolean onTouchCompat(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTrackballCompat(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onHoverCompat(MotionEvent event) {
        return false;
    }

    @Override
    public void onDrawOverlay(Canvas canvas) {


    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    @Override
    public void onScrollPosition(int l, int t, int oldl, int oldt) {
    }


    @Override
    public boolean overScrollByCompat(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        return false;
    }

    @Override
    public void onOverScrollCompat(int deltaX, int deltaY, boolean clampedX, boolean clampedY) {

    }

    /**
     * Forwards the scroll tick so the inner view's own scrolling can advance when the container is
     * asked to compute scroll; it is skipped while no inner view exists.
     */
    @Override
    public void computeScroll() {
        android.webkit.WebView webView = this.webView;
        if (webView != null) {
            webView.computeScroll();
        }

    }


    @Override
    public View findFocus() {
        return super.findFocus();
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return super.getAccessibilityClassName();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return super.getAccessibilityNodeProvider();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();

    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }



    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Reports the inner view's scale rather than the container's own, so the two can differ if the
     * container itself is scaled.
     */
    @Override
    public float getScaleX() {
        return webView.getScaleX();
    }


    @Override
    public float getScaleY() {
        return webView.getScaleY();
    }



    @Override
    public boolean performLongClick() {
        return super.performLongClick();
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return super.shouldDelayChildPressedState();
    }

    public SslCertificate getCertificate() {
        // The field is copied into a local so the null check and the call use the same reference
        // even if attachWebView replaces the field between them; the same pattern repeats below.
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getCertificate();
        }
        return null;
    }

    public int getContentHeight() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getContentHeight();
        }
        return 0;
    }

    public Bitmap getFavicon() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getFavicon();
        }
        return null;
    }

    /**
     * Builds a new wrapper on every call and returns null when there is no inner view.
     */
    public WebViewHitTestResult getHitTestResult() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return new WebViewHitTestResult(w.getHitTestResult());
        }
        return null;
    }

    public MonitorConfig getMonitorConfig() {
        android.webkit.WebView w = webView;
        // instanceof is false for null, so this one test covers both a missing view and a plain
        // platform WebView, and each case returns null.
        if (w instanceof InnerWebView) {
            InnerWebView webView = (InnerWebView) w;
            return webView.getMonitorConfig();
        }
        return null;
    }

    public String getOriginalUrl() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getOriginalUrl();
        }
        return null;
    }

    public int getProgress() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getProgress();
        }
        return 0;
    }

    public boolean getRendererPriorityWaivedWhenNotVisible() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getRendererPriorityWaivedWhenNotVisible();
        }
        return false;
    }

    public int getRendererRequestedPriority() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getRendererRequestedPriority();
        }
        return 0;
    }

    public float getScale() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getScale();
        }
        // With no inner view, 1.0f (unscaled) is reported instead of 0.
        return 1.0f;
    }

    public WebStatInfo getStatInfo() {
        android.webkit.WebView w = webView;
        if (w instanceof InnerWebView) {
            InnerWebView webView = (InnerWebView) w;
            return webView.getStatInfo();
        }
        return null;
    }

    public TextClassifier getTextClassifier() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getTextClassifier();
        }
        return null;
    }

    public String getTitle() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getTitle();
        }
        return null;
    }

    public String getUrl() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getUrl();
        }
        return null;
    }

    /**
     * Returns the inner view's scroll position, not the container's. scrollTo and scrollBy are
     * forwarded to the inner view, so the container's own getScrollX stays where it is while the
     * content moves.
     */
    public int getWebScrollX() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getScrollX();
        }
        return 0;
    }

    public int getWebScrollY() {
        android.webkit.WebView w = webView;
        if (w != null) {
            return w.getScrollY();
        }
        return 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after a detach-time pause, so the first attach after construction leaves
        // the inner view and its JavaScript setting as they are.
        if (pausedByDetach) {
            resumeWebView(webView);
            pausedByDetach = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is set only when a view was actually paused, which keeps onAttachedToWindow
        // from calling resumeWebView with null.
        if (webView != null) {
            // Paused while detached; resumed on the next attach.
            pauseWebView(webView);
            pausedByDetach = true;
        }

    }

    @Override
    public void autofill(SparseArray<AutofillValue> values) {
        super.autofill(values);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public ByteWebSettings getSettings() {
        // Returns the cached wrapper first. Otherwise it builds one from the inner view's settings
        // and caches it through the assignment in the return. It returns null when there is no
        // inner view or the view reports no settings.
        if (settings != null) {
            return settings;
        }
        if (webView != null && webView.getSettings() != null) {
            return settings = new ByteWebSettings(webView.getSettings());
        }
        return null;
    }


    @Override
    public void onProvideVirtualStructure(ViewStructure structure) {
        super.onProvideVirtualStructure(structure);
    }

    private void initWebView() {


        // Taken before obtainWebView so the recorded timing marks when fetching began, and any
        // time spent inside obtainWebView lies after it.
        long webviewGetTiming = SystemClock.uptimeMillis();
        android.webkit.WebView webView = WebViewCache.getInstance().obtainWebView(getContext());

        // Attached before the InnerWebView setup so the settings wrapper and the child view are in
        // place for everything that follows.
        attachWebView(webView);

        if (webView instanceof InnerWebView) {
            InnerWebView webViewWrapper = (InnerWebView) webView;
            // Interception is switched on for every hosted InnerWebView; setEnableIntercept can
            // change it later.
            webViewWrapper.setEnableIntercept(true);
            WebStatInfo statInfo = webViewWrapper.getStatInfo();
            if (statInfo != null) {
                statInfo.setWebViewGetTiming(webviewGetTiming);
            }
        }

        // Registered on the container itself, so onLayoutChange receives the container's bounds
        // and resizes the inner view to match.
        addOnLayoutChangeListener(this);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return webView.canScrollHorizontally(direction);
    }



    @Override
    public boolean canScrollVertically(int direction) {
        return webView.canScrollVertically(direction);
    }

    // The scroll metrics are protected on the inner view, so they are read through reflection.
    public int computeHorizontalScrollExtent() {
        try {
            // The scroll metric is looked up by name on the inner view and made accessible before
            // the call. Passing null as the argument array to invoke means zero arguments. The
            // Object result is unboxed by the int cast. Any exception from the lookup,
            // setAccessible, invoke or the cast lands in the catch, and the method then returns
            // -1.
            Method method = ReflectionUtils.findMethod(webView, "computeHorizontalScrollExtent");
            method.setAccessible(true);
            return (int) method.invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same reflective call as computeHorizontalScrollExtent, for the horizontal offset; -1 when
     * anything throws.
     */
    public int computeHorizontalScrollOffset() {
        try {
            Method method = ReflectionUtils.findMethod(webView, "computeHorizontalScrollOffset");
            method.setAccessible(true);
            return (int) method.invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same pattern for the horizontal range, with -1 on failure.
     */
    public int computeHorizontalScrollRange() {
        try {
            Method method = ReflectionUtils.findMethod(webView, "computeHorizontalScrollRange");
            method.setAccessible(true);
            return (int) method.invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }



    /**
     * The three vertical metrics below mirror the horizontal ones: each is looked up by name,
     * invoked with no arguments, and reported as -1 if any step throws.
     */
    public int computeVerticalScrollExtent() {
        try {
            Method method = ReflectionUtils.findMethod(webView, "computeVerticalScrollExtent");
            method.setAccessible(true);
            return (int) method.invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int computeVerticalScrollOffset() {
        try {
            Method method = ReflectionUtils.findMethod(webView, "computeVerticalScrollOffset");
            method.setAccessible(true);
            return (int) method.invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int computeVerticalScrollRange() {
        try {
            Method method = ReflectionUtils.findMethod(webView, "computeVerticalScrollRange");
            method.setAccessible(true);
            return (int) method.invoke(webView, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Picks one of three sources. An InnerWebView answers through its own compat getter. On API 26
     * and above the platform getter is used. Below 26 a plain WebView has no such getter, so the
     * value last passed to setInnerWebChromeClient is returned, which is null if it was never set.
     * For example, a plain WebView on API 24 returns innerWebChromeClient.
     */
    public WebChromeClient getInnerWebChromeClient() {
        if (webView == null) {
            return null;
        }
        if (webView instanceof InnerWebView) {
            InnerWebView webViewWrapper = (InnerWebView) webView;
            return webViewWrapper.getWebChromeClientCompat();
        } else if (android.os.Build.VERSION.SDK_INT >= 26) {
            return webView.getWebChromeClient();
        } else {
            return innerWebChromeClient;
        }
    }

    /**
     * Same three-way choice as getInnerWebChromeClient, using innerWebViewClient as the fallback
     * below API 26.
     */
    public WebViewClient getInnerWebViewClient() {
        if (webView == null) {
            return null;
        }
        if (webView instanceof InnerWebView) {
            InnerWebView webViewWrapper = (InnerWebView) webView;
            return webViewWrapper.getWebViewClientCompat();
        } else if (android.os.Build.VERSION.SDK_INT >= 26) {
            return webView.getWebViewClient();
        } else {
            return innerWebViewClient;
        }
    }

    /**
     * Only recorded here as the pre-26 fallback for getInnerWebChromeClient; setting it does not
     * install the client on the inner view.
     */
    public WebChromeClient innerWebChromeClient;

    public void setInnerWebChromeClient(WebChromeClient webChromeClient) {
        this.innerWebChromeClient = webChromeClient;
    }

    /**
     * Recorded the same way as innerWebChromeClient, as the pre-26 fallback for
     * getInnerWebViewClient.
     */
    public WebViewClient innerWebViewClient;

    public void setInnerWebViewClient(WebViewClient webViewClient) {
        this.innerWebViewClient = webViewClient;
    }
    /**
     * Returns the stored wrapper client, not the client installed on the inner view;
     * getInnerWebChromeClient returns that one.
     */
    public ByteWebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public android.webkit.WebView getWebView() {
        return webView;
    }

    public ByteWebViewClient getWebViewClient() {
        return webViewClient;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    /**
     * Scrolls the inner content, so the container itself keeps a scroll offset of zero unless
     * something else moves it.
     */
    @Override
    public void scrollBy(int x, int y) {
        webView.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        webView.scrollTo(x, y);
    }

    /**
     * Colors only the inner view; the container's own background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        webView.setBackgroundColor(color);
    }

    /**
     * Silently ignored when no inner view exists, like the other null-checked setters below.
     */
    public void setCertificate(SslCertificate certificate) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setCertificate(certificate);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setDownloadListener(listener);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setHorizontalScrollBarEnabled(enabled);
        }
    }

    public void setHorizontalScrollbarOverlay(boolean overlay) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setHorizontalScrollbarOverlay(overlay);
        }
    }

    public void setInitialScale(int scaleInPercent) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setInitialScale(scaleInPercent);
        }
    }

    public void setMapTrackballToArrowKeys(boolean setMap) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setMapTrackballToArrowKeys(setMap);
        }
    }

    public void setNetworkAvailable(boolean networkUp) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setNetworkAvailable(networkUp);
        }
    }

    /**
     * The listener goes on the inner view, so the View passed to onLongClick is the inner view and
     * not this container.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        webView.setOnLongClickListener(listener);
    }

    @Override
    public void setOverScrollMode(int mode) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setOverScrollMode(mode);
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setScrollBarStyle(style);
        }
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setTextClassifier(textClassifier);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setVerticalScrollBarEnabled(enabled);
        }
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setVerticalScrollbarOverlay(overlay);
        }
    }

    public void setWebChromeClient(ByteWebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setWebViewClient(ByteWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * Has no effect unless the inner view is an InnerWebView.
     */
    public void setEnableIntercept(boolean enableIntercept) {
        android.webkit.WebView w = webView;

        if (w instanceof InnerWebView) {
            InnerWebView webView = (InnerWebView) w;
            webView.setEnableIntercept(enableIntercept);
        }
    }

    /**
     * Mirrors the platform find callback under this class's own name; setFindListener adapts
     * between the two.
     */
    public interface FindListener {
        void onFindResult(int activeMatchOrdinal, int numberOfMatches,
                          boolean isDoneCounting);
    }

    /**
     * Mirrors the platform picture callback; the inner view that produced the picture is passed
     * through unchanged.
     */
    public interface PictureListener {
        void onNewPicture2(android.webkit.WebView view, Picture picture);
    }
    /**
     * Each call installs a new adapter on the inner view, replacing any earlier find listener
     * there, and forwards the three values unchanged to the given listener.
     */
    public void setFindListener(final FindListener listener) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setFindListener(new android.webkit.WebView.FindListener() {
                @Override
                public void onFindResultReceived(int activeMatchOrdinal,
                                                 int numberOfMatches, boolean isDoneCounting) {
                    listener.onFindResult(activeMatchOrdinal, numberOfMatches,
                            isDoneCounting);

                }
            });
        }
    }

    public void setMonitorConfig(MonitorConfig monitorConfig) {
        android.webkit.WebView w = webView;
        if (w instanceof InnerWebView) {
            InnerWebView webView = (InnerWebView) w;
            webView.setMonitorConfig(monitorConfig);
        }
    }

    /**
     * Wraps the given listener in a platform adapter. It does nothing when no inner view exists.
     */
    public void setPictureListener(final PictureListener listener) {
        android.webkit.WebView w = webView;
        if (w != null) {
            w.setPictureListener(new android.webkit.WebView.PictureListener() {
                @Override
                public void onNewPicture(android.webkit.WebView view, Picture picture) {
                    listener.onNewPicture2(view, picture);
                }
            });
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The container takes the caller's params, while the inner view is reset to MATCH_PARENT
        // in both directions so it fills the container. onLayoutChange later replaces those values
        // with exact pixel sizes once the size actually changes.
        super.setLayoutParams(params);
        android.webkit.WebView w = webView;
        if (w != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            w.setLayoutParams(lp);
        }
    }

    /**
     * Defaults to true; it holds the value read at the most recent pause and is reapplied at the
     * next resume.
     */
    private boolean javaScriptEnabledBeforePause = true;

    /**
     * Resuming restores the JavaScript setting that was in place when the view was paused.
     */
    private void resumeWebView(android.webkit.WebView webView) {
        webView.onResume();
        // Settings are checked again because pauseWebView saved nothing when the view had none.
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(javaScriptEnabledBeforePause);
        }
    }

    private void pauseWebView(android.webkit.WebView webView) {
        // The current value is saved before JavaScript is turned off, so the resume restores the
        // caller's choice rather than false. For example, enabled true is saved as true and set to
        // false, then set back to true on attach. If it was already false, it stays false after
        // resume.
        webView.onPause();
        if (webView.getSettings() != null) {
            javaScriptEnabledBeforePause = webView.getSettings().getJavaScriptEnabled();
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
        super.onProvideAutofillVirtualStructure(structure, flags);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);

    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Running initWebView here means the inner view is fetched, attached and listened to
        // before any other method can be called on the instance.
        initWebView();
    }

    public void attachWebView(android.webkit.WebView webView) {
        // removeViewInLayout drops the previous child without requesting a new layout; the addView
        // at the end then brings the new child in.
        if (this.webView != null) {
            removeViewInLayout(this.webView);
        }
        this.webView = webView;
        // The new view must be non-null, since its settings are read here. The wrapper is rebuilt
        // so getSettings reflects the newly attached view.
        if (this.webView.getSettings() != null) {
            settings = new ByteWebSettings(this.webView.getSettings());
        }
        addView(webView);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only sizes are compared, not positions. Moving from (0,0,1080,1920) to (100,0,1180,1920)
        // keeps width 1080 and height 1920, so the method returns at the next check. Shrinking to
        // (0,0,1080,1000) changes the height from 1920 to 1000 and goes on to resize the inner
        // view.
        final int height = bottom - top;
        final int width = right - left;
        final int oldHeight = oldBottom - oldTop;
        final int oldWidth = oldRight - oldLeft;

        if (oldHeight == height && oldWidth == width) {
            return;
        }

        final android.webkit.WebView inner = getWebView();
        if (inner == null) {
            return;
        }
        final ViewGroup.LayoutParams layoutParams = inner.getLayoutParams();

        // Without params there is nothing to copy the size into, so the inner view is left as it
        // is.
        if (layoutParams == null) {
            return;
        }

        // Exact pixel sizes replace the MATCH_PARENT values that setLayoutParams gave the inner
        // view.
        layoutParams.width = width;
        layoutParams.height = height;

        // The params object is set again so the inner view picks up the new size;
        // View.setLayoutParams requests a layout.
        inner.setLayoutParams(layoutParams);
    }
}
