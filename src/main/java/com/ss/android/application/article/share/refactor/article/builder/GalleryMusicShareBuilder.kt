/*
 * Builds the share strategy for a slide article by pairing a video-style share request with the
 * image watermark content of the same article, and passes both to one VideoShareStrategy. The
 * article is checked first. The video content is then built from the base class's share params.
 * The image content comes from an internal MultiImageShareBuilder that is built with the same
 * arguments, so both read the same article and event map.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.content.toCompatTargetPlatform
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyException
import com.ss.android.application.article.share.refactor.strategy.VideoShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.article.share.info.ShareDialogInfo
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback
import world.social.group.video.share.R

class GalleryMusicShareBuilder(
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
     * Used here only for its createShareContent. That method returns null when the article has
     * several images and the multi-image setting is off, so the strategy can receive a null
     * imageShareInfo. Example: 1 image gives single-image content, 3 images with the setting on
     * give multi-image content, and 3 images with it off give null.
     */
    private val multiImageBuilder = MultiImageShareBuilder(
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

    override suspend fun buildStrategy(): IShareStrategy {
        // Only slide articles pass. Any other article fails with ShareStrategyException before any
        // content is built.
        if (!articleWrapper.isSlide) {
            throw ShareStrategyException("article class not correct:$article")
        }
        // Null and empty image lists are both rejected here, so the empty-list return in
        // createShareContent is never reached from this path.
        if (article.imageList.isNullOrEmpty()) {
            throw ShareStrategyException("image list should not be empty")
        }
        // The watermark is always marked as allowed. Whether it is added to the video depends only
        // on BuzzItemHelper.isVerified for the article. The share params are cast to
        // DowngradeInfo, so a params object of another type throws ClassCastException.
        val videoContent = VideoShareContent(
            videoRequestInfo = ShareDialogInfo(
                itemId = article.itemId.toString(),
                shareSource = shareSource,
                shareDestination = context.getString(R.string.ugc_ve_update_progress),
                shareType = shareType.typeName,
                isWatermarkAllowed = true,
                shouldAddVideoWaterMask = BuzzItemHelper.isVerified(article)
            ),
            shareTarget = (this.createShareParams() as DowngradeInfo).toCompatTargetPlatform(
                shareAction
            )
        )

        // Built after the video content and independently of it, using the delegate's own
        // image-viewer and settings checks.
        val imageContent = multiImageBuilder.createShareContent()
        // createShareParams is called a second time for fallbackTextInfo, which is passed
        // unconverted rather than mapped through toCompatTargetPlatform. causeBy tags this path as
        // gallery_music, and isDirectShare follows isPlatformEnabled from the base class.
        return VideoShareStrategy(
            videoShareInfo = videoContent,
            imageShareInfo = imageContent,
            eventMap = eventMap,
            shareContext = shareContext,
            context = context,
            platform = shareAction.toPollenPlatform(),
            listeners = shareServices,
            apkPayload = apkSharePayload,
            causeBy = "gallery_music",
            requestExtra = shareConfig,
            isDirectShare = isPlatformEnabled,
            fallbackTextInfo = (this.createShareParams() as DowngradeInfo)
        )
    }
}
