/*
 * Extends a WebView so that most navigation, loading and settings calls catch their exceptions and
 * fall back to a fixed result. Loaded and posted URLs first pass through resolveUrl. The view also
 * negotiates touch interception with the nearest scrolling ancestor: it claims the gesture on each
 * touch-down and hands it back when a horizontal over-scroll hits an edge, unless initMonitor has
 * locked it until the next finger-up. Scroll callbacks record the deepest vertical offset reached,
 * and getReadPct turns that into a percentage.
 */
package com.ss.android.framework.hybird;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bytewebview.InnerWebView;
import com.bytedance.i18n.business.framework.browser.api.url.UrlRewriter;
import com.bytedance.i18n.service.ServiceLocator;
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter;
import com.ss.android.utils.app.ActivityCleaner;

import java.util.Map;

public class SSWebView extends InnerWebView {
    /**
     * -1 means no scroll has been seen yet. onScrollChanged raises it to the largest vertical
     * offset, and getReadPct reads it.
     */
    public int maxScrollY = -1;
    public OnScrollChangeListener scrollListener;
    //为true时，按下即禁止父View拦截，事件由本webview消费
    public boolean interceptVPtoWb = false;
    /**
     * Set by initMonitor and cleared only on ACTION_UP. While it is true, onOverScrolled does not
     * hand interception back to the parent.
     */
    public boolean interceptLocked = false;

    /**
     * Exceptions from the underlying WebView are swallowed here and in the plain wrappers below,
     * so a failing call does nothing. The getters return the fallback after their catch block.
     */
    public void clearFormData() {
        try {
            super.clearFormData();
        } catch (Exception e) {
        }
    }

    public void clearHistory() {
        try {
            super.clearHistory();
        } catch (Exception e) {
        }
    }

    public void clearCache(boolean paramBoolean) {
        try {
            super.clearCache(paramBoolean);
        } catch (Exception e) {
        }
    }

    public void computeScroll() {
        try {
            super.computeScroll();
        } catch (Exception e) {
        }
    }

    public boolean canGoBack() {
        try {
            return super.canGoBack();
        } catch (Exception e) {
        }
        return false;
    }

    public int getContentHeight() {
        try {
            return super.getContentHeight();
        } catch (Exception e) {
        }
        // On failure this reports one unit of content height rather than zero.
        return 1;
    }

    public String getOriginalUrl() {
        try {
            return super.getOriginalUrl();
        } catch (Exception e) {
        }
        return null;
    }

    public int getProgress() {
        try {
            return super.getProgress();
        } catch (Exception e) {
        }
        // On failure this reports 100, so callers see the load as finished.
        return 100;
    }

    public String getUrl() {
        try {
            return super.getUrl();
        } catch (Exception e) {
        }
        return null;
    }

    public void goBack() {
        try {
            super.goBack();
        } catch (Exception e) {
        }
    }

    public boolean canGoForward() {
        try {
            return super.canGoForward();
        } catch (Exception e) {
        }
        return false;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        try {
            super.setDownloadListener(downloadListener);
        } catch (Exception e) {
        }
    }

    public void goBackOrForward(int paramInt) {
        try {
            super.goBackOrForward(paramInt);
        } catch (Exception e) {
        }
    }

    public void goForward() {
        try {
            super.goForward();
        } catch (Exception e) {
        }
    }

    public void loadData(String paramString1, String paramString2, String paramString3) {
        try {
            super.loadData(paramString1, paramString2, paramString3);
        } catch (Exception e) {
        }
    }

    public void loadDataWithBaseURL(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
        try {
            super.loadDataWithBaseURL(paramString1, paramString2, paramString3, paramString4, paramString5);
        } catch (Exception e) {
        }
    }

    public void loadUrl(String paramString) {
        try {
            // Any exception thrown while the URL is rewritten is swallowed too, and then nothing
            // is loaded.
            super.loadUrl(resolveUrl(paramString));
        } catch (Exception e) {
        }
    }

    public void loadUrl(String paramString, Map<String, String> paramMap) {
        try {
            super.loadUrl(resolveUrl(paramString), paramMap);
        } catch (Exception e) {
        }
    }

    public void postUrl(String paramString, byte[] paramArrayOfByte) {
        try {
            super.postUrl(resolveUrl(paramString), paramArrayOfByte);
        } catch (Exception e) {
        }
    }

    public void reload() {
        try {
            super.reload();
        } catch (Exception e) {
        }
    }

    public boolean canGoBackOrForward(int paramInt) {
        try {
            return super.canGoBackOrForward(paramInt);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // This is the only wrapper that reports its exception instead of silently dropping it.
            ExceptionReporter.report(e);
        }
    }

    public void setBackgroundColor(int paramInt) {
        try {
            super.setBackgroundColor(paramInt);
        } catch (Exception e) {
        }
    }

    public void setNetworkAvailable(boolean paramBoolean) {
        try {
            super.setNetworkAvailable(paramBoolean);
        } catch (Exception e) {
        }
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        try {
            super.setWebChromeClient(webChromeClient);
        } catch (Exception e) {
        }
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        try {
            super.setWebViewClient(webViewClient);
        } catch (Exception e) {
        }
    }

    public void stopLoading() {
        try {
            super.stopLoading();
        } catch (Exception e) {
        }
    }

    /**
     * The URL is rewritten only when the view has a context and ActivityCleaner.shouldRewriteUrl
     * accepts it. Otherwise it is returned unchanged.
     */
    private String resolveUrl(String url) {
        if (getContext() != null && ActivityCleaner.shouldRewriteUrl(url)) {
            return ServiceLocator.getService(UrlRewriter.class).rewrite(url);
        }
        return url;
    }

    /**
     * 锁定拦截状态，并预先禁止父View拦截touch事件。
     */
    public void initMonitor() {
        // Locking keeps a later horizontal edge over-scroll from returning the gesture to the
        // parent until the next ACTION_UP.
        interceptLocked = true;
        ViewParent vp = findInterceptParent(this);
        if (vp != null) {
            vp.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX means the page hit its left or right edge, so the ancestor container may take
        // over horizontal swipes.
        if (clampedX && !interceptLocked) {//检测已经到达左右边界,尝试打开父容器拦截
            ViewParent vp = findInterceptParent(this);
            if (vp != null) {
                vp.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Walks up the tree until it reaches a ViewPager, list, scroll view, horizontal scroll view or
     * SwipeRefreshLayout. If it first reaches a parent that is not a View, it returns that parent.
     * It returns null when the view is detached.
     */
    private ViewParent findInterceptParent(View view) {
        ViewParent vp = view.getParent();
        if (vp == null) {
            return null;
        }
        if (!(vp instanceof ViewPager || vp instanceof AbsListView
                || vp instanceof ScrollView || vp instanceof HorizontalScrollView ||
                vp instanceof SwipeRefreshLayout)
                && vp instanceof View) {
            return findInterceptParent((View) vp);
        } else {
            return vp;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking removes the pointer index, so a touch-down is recognised even when it carries
        // pointer bits.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // When interceptVPtoWb is set, only the direct parent is told not to intercept, not the
        // scrolling ancestor. Returning true takes the gesture from this view's children.
        if (action == MotionEvent.ACTION_DOWN && interceptVPtoWb) {
            ViewParent vp = getParent();
            if (vp != null) {
                vp.requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This action is not masked, so pointer-indexed actions fall to default. ACTION_CANCEL
        // also falls to default and leaves interceptLocked as it is.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Each touch-down claims the gesture from the scrolling ancestor. onOverScrolled
                // may release it again at a horizontal edge.
                ViewParent vp = findInterceptParent(this);
                if (vp != null) {
                    vp.requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                interceptLocked = false;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public SSWebView(Context paramContext) {
        super(paramContext);
    }

    public SSWebView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public SSWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // The listener receives the new and old offsets plus the current getScrollY.
            scrollListener.onScroll(l, t, oldl, oldt, getScrollY());
        }
        maxScrollY = Math.max(t, maxScrollY);
    }

    /**
     * 按可视高度计算的页数
     *
     * @return int
     */
    public int getPageCount() {
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        // Example: range 2000 and extent 800 give (2000 + 799) / 800 = 3. A zero extent, or content no
        // taller than the view, counts as one page.
        return extent == 0 || range <= extent ? 1 : (range + extent - 1) / extent;
    }

    /**
     * 阅读百分比
     */
    public int getReadPct() {
        if (maxScrollY == -1) {
            //尚未记录滚动时以当前偏移为准
            maxScrollY = computeVerticalScrollOffset();
        }
        int range = computeVerticalScrollRange();
        if (range == 0) {
            return 0;
        }
        // Counts the bottom of the deepest viewport reached. For example, maxScrollY 1200, extent
        // 800 and range 2000 give (1200 + 800) * 100 / 2000 = 100.
        return (maxScrollY + computeVerticalScrollExtent()) * 100 / range;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Receives every scroll change that this view observes through onScrollChanged.
     */
    public interface OnScrollChangeListener {
        void onScroll(int left, int top, int oldLeft, int oldTop, int scrollY);
    }

    /**
     * Read only on ACTION_DOWN in onInterceptTouchEvent, so a change takes effect from the next
     * gesture.
     */
    public void setInterceptVPtoWb(boolean intercept) {
        interceptVPtoWb = intercept;
    }
}
