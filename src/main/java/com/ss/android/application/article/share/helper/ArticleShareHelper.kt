package com.ss.android.application.article.share.helper

import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareChannel

/**
 * Shares one article: opens the share window for it, or shares it straight to a channel.
 */
interface ArticleShareHelper {
    fun setArticle(article: Article?)

    fun setAutoStats(autoStats: Boolean)

    fun setSource(source: String?)

    fun setShareGuide(shareGuide: Boolean)

    fun setLogExtra(logExtra: String?)

    /** Opens the share window; a success is reported under position. */
    fun showShareDialog(shareSource: Int, position: ActionPosition?, channel: ShareChannel?)

    /** Shares to the channel of this id; true when the share was started here. */
    fun handleAction(channelId: Int, position: ActionPosition?, channel: ShareChannel?): Boolean

    /** Shares to the channel of this id (its registered channel where none is given); position names where the share began. */
    fun share(channelId: Int, position: String, channel: ShareChannel?): Boolean

    /** Whether shared pictures carry the app's watermark; a helper that shares no pictures ignores it. */
    fun setAllowWatermark(allowWatermark: Boolean) {}
}
