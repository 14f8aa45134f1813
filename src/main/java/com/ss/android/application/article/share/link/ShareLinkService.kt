package com.ss.android.application.article.share.link

import android.app.Activity
import com.bytedance.i18n.sdk.share.shorturl.callback.ShortUrlCallback

/**
 * Turns a share url into its short form; callback gets the short url, or onFallback when there is
 * none, and showLoading tells whether a loading dialog covers the wait.
 */
interface ShareLinkService {
    fun show(activity: Activity, shareUrl: String, callback: ShortUrlCallback, showLoading: Boolean)
}
