package com.bytedance.i18n.business.framework.browser.api.url

/** Rewrites a web address before a web view loads it. */
interface UrlRewriter {
    fun rewrite(url: String): String
}
