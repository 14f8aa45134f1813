/*
 * Copies a share link to the clipboard. The share-link service is asked for a short URL first, and
 * the full URL is used on fallback. Both paths go through copyToClipboard, which applies the same
 * text prefix and shows the same toast.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.uilib.toast.ToastUtils
import world.social.group.video.share.R

object ShareHelper {
    fun share(shareUrl: String, text: String, context: Context) {
        // A context that is not an Activity makes the call do nothing.
        if (context is Activity) {
            val shareHelper = ClassRegistry.require(com.ss.android.application.article.share.link.ShareLinkService::class.java, 281, 1)
            shareHelper.show(context, shareUrl, object : com.bytedance.i18n.sdk.share.shorturl.callback.ShortUrlCallback {
                override fun onShortUrl(shortURL: String) {
                    copyToClipboard(context, shortURL, text)
                }

                override fun onFallback() {
                    copyToClipboard(context, shareUrl, text)
                }
            }, false)
        }
    }
    
    fun copyToClipboard(context: Context, shareUrl: String, text: String) {
        var shortShareUrl = shareUrl
        // Non-empty text becomes a bracketed prefix, so text "News" with url "u1" copies "[News]
        // u1"; empty text leaves the url as is.
        if (!TextUtils.isEmpty(text)) {
            shortShareUrl = "[$text] $shareUrl"
        }
        CoreUtils.clipboard.copy("share_url", shortShareUrl)
        ToastUtils.showMessage(context.getString(R.string.share_link_copied),  0)
    }
}
