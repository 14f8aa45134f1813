package com.ss.android.application.article.share.link

import android.app.Activity
import com.bytedance.i18n.sdk.share.shorturl.callback.ShortUrlCallback
import com.bytedance.i18n.sdk.link.api.callback.LinkCallback
import com.bytedance.i18n.sdk.link.api.callback.LinkOptions

/**
 * Turns a share url into its short form; callback gets the short url, or onFallback when there is
 * none, and showLoading tells whether a loading dialog covers the wait.
 */
interface ShareLinkService {
    fun show(activity: Activity, shareUrl: String, callback: ShortUrlCallback, showLoading: Boolean)

    /** The same request with a link callback; options tell whether the loading dialog shows. */
    fun getShareLink(activity: Activity, shareUrl: String, callback: LinkCallback, options: LinkOptions) =
        show(activity, shareUrl, object : ShortUrlCallback {
            override fun onShortUrl(shortURL: String) = callback.onSuccess(shortURL)

            override fun onFallback() = callback.onFailure()
        }, options.showLoading)
}
