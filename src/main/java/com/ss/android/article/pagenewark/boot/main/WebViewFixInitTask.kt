package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the WebView fix that this task starts is not part of this build.
 */
class WebViewFixInitTask : InitTask() {
    override fun run() {
    }
}
