package com.ss.android.application.article.share.link

import android.app.Activity
import com.bytedance.i18n.sdk.share.shorturl.callback.ShortUrlCallback
import com.bytedance.i18n.sdk.link.api.callback.LinkCallback
import com.bytedance.i18n.sdk.link.api.callback.LinkOptions
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.social.impl.LandingPageInfo
import com.ss.android.application.social.impl.ShortUrlManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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

/** Shortens through ShortUrlManager, whose cache answers a url shortened before at once. */
@ServiceBinding(ShareLinkService::class)
class ShortUrlShareLinkService : ShareLinkService {
    override fun show(activity: Activity, shareUrl: String, callback: ShortUrlCallback, showLoading: Boolean) {
        val config = LandingPageInfo(shareUrl, false, false)
        if (showLoading) {
            ShortUrlManager.shareWithShortUrl(activity, config, callback)
            return
        }
        CoroutineScope(ThreadPools.main()).launch {
            val shortUrl = ShortUrlManager.startFetchAsync(activity, config).await()
            if (shortUrl.isNullOrEmpty() || shortUrl == shareUrl) callback.onFallback() else callback.onShortUrl(shortUrl)
        }
    }
}
