package com.ss.android.application.share

import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.AsyncEventProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamProvider

/**
 * Shows the share sheet for one article and runs the action picked in it. The share dispatcher
 * makes a new one for every sheet it opens.
 */
interface ShareActionHelper {
    /** Takes the event params of the page that launched the sheet; helpers with their own ignore it. */
    fun initStatistic(detailLaunchFrom: EventParamProvider?) {}

    fun setDetailActivity(detailActivity: AsyncEventProvider?)

    fun setArticle(article: Article?)

    fun setAutoStats(isAutoStats: Boolean)

    fun setSource(source: String?)

    fun setActionBarPosition(actionBarPosition: String?)

    /** Whether the sheet stays open after an item is picked; helpers that always close it ignore it. */
    fun setKeepOpen(keepOpen: Boolean) {}

    /** The log_extra of the page that opened the sheet; helpers that read it from their own params ignore it. */
    fun setLogExtra(logExtra: String?) {}

    fun showShare(article: Article?, actionItemId: ActionPosition?)

    fun showShare(article: Article?, detailActionSource: ActionPosition?, shareSourceType: Int)

    fun showShareWithSource(article: Article?, actionItemId: ActionPosition?, shareSource: ArticleModel?)

    /** Shows the sheet for the article that source is, as a share begun at position (an event's name for it). */
    fun share(article: Article?, position: String, source: ArticleModel?) = showShareWithSource(article, null, source)

    /** Whether shared pictures carry the app's watermark; a helper that shares no pictures ignores it. */
    fun setAllowWatermark(allowWatermark: Boolean) {}

    fun updateArticleAndStats(article: Article?, shareSourceType: Int, detailActionSource: ActionPosition?)
}
