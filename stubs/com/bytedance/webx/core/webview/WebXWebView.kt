// Stand-in for the maker's WebX web view: its extension engine is not rebuilt, so it is the
// platform WebView under the name the code extends.
package com.bytedance.webx.core.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

open class WebXWebView(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : WebView(context!!, attributeSet, defStyleAttr)
