package com.bytedance.i18n.business.framework.browser.api.url

import com.bytedance.i18n.di.ServiceBinding

/** This build maps no domains, so each address loads as given. */
@ServiceBinding(UrlRewriter::class)
class UrlRewriterImpl : UrlRewriter {
    override fun rewrite(url: String): String = url
}
