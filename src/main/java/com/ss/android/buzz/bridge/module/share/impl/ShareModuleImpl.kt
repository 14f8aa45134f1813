package com.ss.android.buzz.bridge.module.share.impl

import android.app.Activity
import android.webkit.WebView
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The web pages' share module, registered with the JS bridge of each page; share events that come
 * from pages are logged under its name. lockContentClickHandler runs when a page asks to open
 * locked content.
 */
class ShareModuleImpl(
    val eventParamHelper: EventParamHelper,
    val webView: WebView? = null,
    val activity: Activity? = null,
    val lockContentClickHandler: () -> Unit
)
