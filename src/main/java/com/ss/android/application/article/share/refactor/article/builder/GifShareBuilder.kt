/*
 * Builds the share strategy for one image of an article. A GIF goes to GifShareStrategy with
 * GIF-specific content, and any other image is handed to an internal MultiImageShareBuilder for a
 * single-image watermark strategy. For GIFs, an event is dispatched first. Share params from the
 * base class are then converted once and reused as both the content's target and the strategy's
 * downgrade info.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import android.text.TextUtils
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.GifShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.toCompatTargetPlatform
import com.ss.android.application.article.share.refactor.strategy.GifShareStrategy
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.BzImage
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.application.article.share.event.ShareEventBuilder
import com.ss.i18n.share.service.PollenShareCallback

class GifShareBuilder(
    articleShareWrapper: ArticleShareInfo,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    eventMap: Map<String, Any>,
    callbacks: List<PollenShareCallback>?,
    allowWatermark: Boolean,
    wplan: WPlanManager?,
    apkPayload: ApkSharePayload?,
    config: ShareConfig?
) :
    ArticleShareBuilderBase(
        articleShareWrapper,
        context,
        shareContext,
        shareAction,
        eventParamHelper,
        eventMap,
        callbacks,
        allowWatermark,
        wplan,
        apkPayload,
        config
    ) {

    /**
     * Delegate for non-GIF images. It is built with the same config.
     */
    private val multiImageBuilder =
        MultiImageShareBuilder(
            articleShareWrapper,
            context,
            shareContext,
            shareAction,
            eventParamHelper,
            eventMap,
            callbacks,
            allowWatermark,
            wplan,
            apkPayload,
            config
        )

    /**
     * Dispatches a GifShareEvent carrying the article's group and item ids, but only when the
     * caption is null or blank. A caption with text produces no event.
     */
    private fun reportGifShare(caption: String?) {
        if (caption.isNullOrBlank()) {
            AsyncEventDispatcher.dispatch(
                ShareEventBuilder.GifShareEvent(
                    "gif_share_builder", article.groupId.toString(),
                    article.itemId.toString()
                )
            )
        }
    }

    fun createStrategy(img: BzImage): IShareStrategy {
        // Example: urlWithLogo "" gives caption "", an event and isLoop false. urlWithLogo null
        // with url "a" gives caption "a", no event and isLoop false. A non-empty urlWithLogo gives
        // isLoop true.
        if (img.isGif) {
            // The url with the logo is used whenever it is non-null, even if empty. The url is used
            // only for a null one.
            reportGifShare(img.urlWithLogo ?: img.url)
            // Converted once and shared by GifShareContent and GifShareStrategy, so both see the
            // same target. A createShareParams result of another type throws ClassCastException.
            val downgradeInfo = (this.createShareParams() as DowngradeInfo).toCompatTargetPlatform(
                shareAction
            )
            // Auto-play follows BuzzItemHelper.canShowWatermark for the article, and hasMedia
            // follows isPlatformEnabled from the base class.
            return GifShareStrategy(
                gifShareInfo = GifShareContent(
                    gifUri = img.uri,
                    caption = img.urlWithLogo ?: img.url,
                    isLoop = !TextUtils.isEmpty(img.urlWithLogo),
                    shareTarget = downgradeInfo,
                    isAutoPlay = BuzzItemHelper.canShowWatermark(article)
                ),
                downgradeInfo = downgradeInfo,
                hasMedia = isPlatformEnabled,
                eventMap = eventMap,
                shareContext = shareContext,
                context = context,
                platform = shareAction.toPollenPlatform(), shareConfig = shareConfig,
                callback = shareServices,
                shareApk = apkSharePayload,
            )
        } else {
            // Non-GIF images skip the event and get the single-image watermark strategy, built
            // with the image's url as watermark text.
            return multiImageBuilder.createStrategyForImage(img)
        }
    }
}
