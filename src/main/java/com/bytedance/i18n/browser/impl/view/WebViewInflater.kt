package com.bytedance.i18n.browser.impl.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.browser.impl.WebViewFactory
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.base.view.CustomViewFactory

@ServiceBinding(service = CustomViewFactory::class)
class WebViewInflater: CustomViewFactory {
    /**
     * Creates the app's own web view for "WebView" tags, leaving every other tag to the inflater.
     */
    override fun onCreateView(view: View?, name: String, context: Context, attr: AttributeSet): View? {
        // Matching is exact, so a fully qualified tag such as android.webkit.WebView returns null
        // here.
        return when(name) {
            "WebView" -> WebViewFactory.create(context, attr).getWebView()
            else -> null
        }
    }
}
