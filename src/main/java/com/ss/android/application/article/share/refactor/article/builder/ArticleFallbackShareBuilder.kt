/*
 * Builds a share strategy for articles that are videos or of a special type, using helpers from
 * the multi-image builder. Every constructor argument is passed through unchanged. The one
 * override uses a strategy made from the cover image when one can be made, and otherwise the text
 * strategy. Any other kind of article is rejected with an exception.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyException
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback

class ArticleFallbackShareBuilder(
    articleShareWrapper: ArticleShareInfo,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    eventMap: MutableMap<String, Any>,
    shareServices: List<PollenShareCallback>?,
    useWplan: Boolean,
    wplan: WPlanManager?,
    sharePayload: ApkSharePayload?,
    channelInfo: ShareConfig?
) : MultiImageShareBuilder(
    articleShareWrapper,
    context,
    shareContext,
    shareAction,
    eventParamHelper,
    eventMap,
    shareServices,
    useWplan,
    wplan,
    sharePayload,
    channelInfo
) {
    override suspend fun buildStrategy(): IShareStrategy {
        // An article with both flags false fails here, so callers must handle
        // ShareStrategyException before any image or text strategy is tried.
        if (!articleWrapper.isVideo && !articleWrapper.isSpecialType) {
            throw ShareStrategyException("article class not correct:$article")
        }
        // The cover image is tried first; a null cover or a null image strategy falls through to
        // the text strategy.
        val cover = article.coverImage
        if (cover != null) {
            val image = createStrategyForImage(cover)
            if (image != null) {
                return image
            }
        }

        // This is the last resort, so the method never returns null. It is reached both when the
        // cover is null and when createStrategyForImage gives null for a cover that exists.
        return getTextStrategy()
    }
}
