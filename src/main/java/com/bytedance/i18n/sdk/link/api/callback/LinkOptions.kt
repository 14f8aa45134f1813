package com.bytedance.i18n.sdk.link.api.callback

import com.bytedance.i18n.di.ServiceBinding

/**
 * The options a share link is made with: whether the loading view shows while it is made.
 */
interface LinkOptions {
    val showLoading: Boolean

    fun getDefaultOptions(): LinkOptions
}

@ServiceBinding(LinkOptions::class)
class DefaultLinkOptions : LinkOptions {
    override val showLoading: Boolean = false

    override fun getDefaultOptions(): LinkOptions = this
}
