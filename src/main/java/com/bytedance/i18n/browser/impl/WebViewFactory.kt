package com.bytedance.i18n.browser.impl

import android.content.Context
import android.util.AttributeSet
import com.bytedance.i18n.browser.impl.view.webx.HeloWebXWebView
import com.bytedance.i18n.browser.service.BrowserService

/**
 * Makes the app's own web view, the one its pages and layouts use.
 */
object WebViewFactory {
    fun create(context: Context, attributeSet: AttributeSet? = null): BrowserService = HeloWebXWebView(context, attributeSet)
}
