/*
 * A WebView that adds back-navigation interception, URL rewriting and coordination with scrolling
 * parents on top of WebXWebView, and returns itself as the BrowserService web view. Every load and
 * post passes through translateUrl first. Failures in loading, history and touch handling are
 * reported instead of thrown. Touch handling shares touchActive and findInterceptingParent: a down
 * event or disallowParentInterceptTouch makes the nearest scrolling ancestor leave the gesture to
 * the page. onOverScrolled hands the gesture back at a horizontal edge unless a disallow call is
 * still holding the touch.
 */
package com.bytedance.i18n.browser.impl.view.webx

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.bytedance.i18n.browser.service.BrowserService
import com.bytedance.i18n.business.framework.browser.api.url.UrlRewriter
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.sdk.bridge.js.webview.BridgeWebView
import com.bytedance.webx.core.webview.WebXWebView

open class HeloWebXWebView @JvmOverloads constructor(context: Context?, attributeSet: AttributeSet? = null, i: Int = android.R.attr.webViewStyle): WebXWebView(context, attributeSet, i), BrowserService, BridgeWebView {
    /**
     * Set only by disallowParentInterceptTouch and cleared on ACTION_UP; while it is true,
     * onOverScrolled keeps parents from taking the swipe.
     */
    var touchActive = false
    
    /**
     * Changed only through setPageStartUrl and returned by getSafeUrl, so it stays null until set
     * and does not follow later navigation.
     */
    private var pageStartUrl: String? = null

    /**
     * Optional hook; while it is null, the WebView's own history decides.
     */
    private var goBackInterceptor: BrowserService.GoBackInterceptor? = null

    override fun getWebView(): WebView {
        return this
    }

    override fun getSafeUrl(): String? {
        return pageStartUrl
    }

    override fun disallowParentInterceptTouch() {
        touchActive = true
        findInterceptingParent(this@HeloWebXWebView)?.requestDisallowInterceptTouchEvent(true)
    }

    override fun canGoBack(): Boolean {
        return try {
            // Elvis binds tighter than &&, so with no interceptor this is just super.canGoBack().
            // With history present and an interceptor returning false, the result is false, and
            // any throw also gives false.
            super.canGoBack() && goBackInterceptor?.interceptCanGoBack() ?: true
        } catch (e: Exception) {
            CoreUtils.exceptionMonitor.logException(e)
            false
        }
    }

    override fun goBack() {
        try {
            // The WebView's own goBack runs only when there is no interceptor or when
            // interceptGoBack yields null.
            goBackInterceptor?.interceptGoBack() ?: super.goBack()
        } catch (e: Exception) {
            CoreUtils.exceptionMonitor.logException(e)
        }
    }

    override fun setGoBackInterceptor(interceptor: BrowserService.GoBackInterceptor?) {
        this.goBackInterceptor = interceptor
    }


    override fun setPageStartUrl(url: String?) {
        pageStartUrl = url
    }

    private fun translateUrl(url: String): String {
        // Without a context the URL is loaded as given.
        if (context == null) return url
        // Only URLs the validator accepts go through the registered UrlRewriter; a URL it rejects
        // is passed on unchanged.
        return CoreUtils.urlValidator.isValidUrl(url).takeIf { it }?.run { ClassRegistry.require(UrlRewriter::class.java, 74, 1).rewrite(url) } ?: url
    }

    override fun loadUrl(url: String) {
        try {
            super.loadUrl(translateUrl(url))
        } catch (e: Exception) {
            // The exception is reported instead of propagated, so a failed load does not reach the
            // caller.
            CoreUtils.exceptionMonitor.report(e, true, "")
        }
    }

    override fun postUrl(url: String, postData: ByteArray) {
        try {
            super.postUrl(translateUrl(url), postData)
        } catch (e: Exception) {
            CoreUtils.exceptionMonitor.report(e, true, "")
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        try {
            super.loadUrl(translateUrl(url), additionalHttpHeaders)
        } catch (e: Exception) {
            CoreUtils.exceptionMonitor.report(e, true, "")
        }
    }

    private fun findInterceptingParent(view: View): ViewParent? { //找到自定义抢占滑动事件的父布局，如ViewPager
        // A detached view has no parent and yields null.
        val parent = view.parent ?: return null
        // Walks up through plain View parents until it reaches one of the listed scrolling
        // containers; a parent that is not a View, such as the window root, is returned as it is.
        return when (parent) {
            is ViewPager, is AbsListView, is ScrollView, is HorizontalScrollView, is SwipeRefreshLayout -> parent
            is View -> findInterceptingParent(parent)
            else -> parent
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean { //保证父级不会拦截触摸事件
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                findInterceptingParent(this@HeloWebXWebView)?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP -> {
                touchActive = false
            }
        }
        return kotlin.runCatching {
            // If the WebView's own handling throws, the failure is reported with the action code
            // and the event counts as not consumed.
            super.onTouchEvent(event)
        }.onFailure {
            CoreUtils.exceptionMonitor.report(it, true, "action: ${event.action}")
        }.getOrElse { false }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        // once the page hits its horizontal edge outside a held touch, the parent may take the swipe again
        if (clampedX && !touchActive) {
            findInterceptingParent(this@HeloWebXWebView)?.requestDisallowInterceptTouchEvent(false)
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }
}
