/*
 * Turns a gallery article's images into image share strategies or watermark share content. The
 * article's image list decides the path. One image gives a single-image watermark material, and
 * several give a multi-image material when the setting or wplan config allows it. In image-viewer
 * mode, only the image at picIndex in galleryList is used. Each material is wrapped with the base
 * class's share params into WatermarkShareContent and, for strategies, into ImageShareStrategy.
 * Other builders create this class to reuse createShareContent and createStrategyForImage.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.article.wplan.WPlanManager
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.content.toCompatTargetPlatform
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ImageShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyException
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.settings.IShareSetting
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.pattern.JsonSerializer
import com.ss.android.buzz.parseUserAuthorInfo
import com.ss.android.buzz.watermark.RichTextWatermark
import com.ss.android.buzz.watermark.WatermarkInfo
import com.ss.android.buzz.watermark.refactor.MultiImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.SingleImageWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.i18n.share.service.PollenShareCallback
import world.social.group.video.share.R

open class MultiImageShareBuilder(
    articleShareWrapper: ArticleShareInfo,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    eventMap: Map<String, Any>,
    callbacks: List<PollenShareCallback>? = null,
    allowWatermark: Boolean,
    wplan: WPlanManager?,
    apkPayload: ApkSharePayload?,
    config: ShareConfig? = null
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
     * Image-viewer mode is keyed on detailType. In that mode, picIndex selects a single image.
     */
    fun isImageViewer(): Boolean {
        return detailType == "img_viewer"
    }

    /**
     * True when either the share setting's multi-image strategy or the wplan config is enabled. A
     * null wplanConfig counts as disabled.
     */
    private fun isMultiImageStrategyEnabled(): Boolean =
        obtainSettings(IShareSetting::class).multiImageShareStrategy.isEnabled || wplanConfig?.isEnabled == true

    /**
     * Author name, description, avatar and parsed author info all come from article.author, so a
     * null author leaves them null. The icon and app name come from resources.
     */
    private fun createWatermarkInfo(): WatermarkInfo {
        return WatermarkInfo(
            title = article.author?.name,
            subtitle = article.author?.description,
            padding = R.drawable.icon,
            appName = context.getString(R.string.app_name),
            authorInfo = article.author?.authorInfoStr.parseUserAuthorInfo(),
            image = article.author?.avatar
        )
    }

    private fun createAuthorWatermark(): RichTextWatermark {
        // The post's text comes back with its rich span; no text scale is given.
        val (authorName, extra) = BuzzItemHelper.getContentAndRichSpan(article)
        return RichTextWatermark(authorName, extra, null)
    }

    /**
     * 图片查看器请求中，我们要加入一个索引，我们只取这个索引的图片，其他的不取
     */
    fun getImageAtIndex(): BzImage {
        // Example: picIndex 2 with a galleryList of 3 returns galleryList[2].image. A picIndex of
        // 3, -1 or null throws ShareStrategyException. A null galleryList, or a null image at the
        // index, throws NullPointerException instead.
        val index = picIndex
        if (index != null) {
            val list = article.galleryList!!
            if (index >= 0 && list.size > index) {
                return list[index].image!!
            }
        }
        throw ShareStrategyException("index is not valid")
    }

    /**
     * Needs at least two images. Null, empty or single-image lists throw ShareStrategyException,
     * so callers must send a single image to createStrategyForImage first, as buildStrategy does.
     */
    fun createMultiImageStrategy(): IShareStrategy {
        val firstImages = article.imageList
        val candidate = if (firstImages.isNullOrEmpty()) {
            throw ShareStrategyException("image list should not be empty")
        } else {
            firstImages
        }
        if (candidate.size <= 1) {
            throw ShareStrategyException("image size should large than 1")
        }
        // Image-viewer mode shares one image even when the list holds several. It reads
        // galleryList, not imageList.
        if (isImageViewer()) {
            return createStrategyForImage(getImageAtIndex())
        }
        return if (isMultiImageStrategyEnabled()) {
            // Every image must carry an urlImageUrlList, or the map throws NullPointerException.
            val request = createMultiImageRequest(candidate.map { it.urlImageUrlList!! })
            createStrategy(request)
        } else {
            // When disabled, this uses the text strategy.
            getTextStrategy()
        }
    }

    /**
     * Returns content instead of a strategy, or null for a null or empty list. Unlike
     * createMultiImageStrategy, it accepts a single image. For several images it checks only the
     * settings flag and does not consult wplanConfig.
     */
    fun createShareContent(): WatermarkShareContent? {
        val firstImages = article.imageList
        val multiImage = if (firstImages.isNullOrEmpty()) {
            return null
        } else {
            firstImages
        }
        return if (multiImage.size == 1) {
            return createContent(multiImage.first())
        } else if (obtainSettings(IShareSetting::class).multiImageShareStrategy.isEnabled) {
            if (isImageViewer()) {
                return createContent(getImageAtIndex())
            }
            return createContent(createMultiImageRequest(multiImage.map { it.urlImageUrlList!! }))
        } else {
            null
        }
    }

    private fun serializeMap(map: Map<Long, Long>): String {
        val serializer = ClassRegistry.getService(JsonSerializer::class.java, 285, 2)
        return serializer.serialize(map)
    }

    private fun createContent(bzImage: BzImage): WatermarkShareContent {
        return createContent(createSingleImageRequest(bzImage.url, bzImage))
    }

    /**
     * Every content path ends here. Share params are cast to DowngradeInfo and converted for
     * shareAction, so a params object of another type throws ClassCastException.
     */
    private fun createContent(watermarkMaterial: WatermarkMaterial): WatermarkShareContent {
        val param = createShareParams() as DowngradeInfo
        return WatermarkShareContent(
            watermarkMaterial,
            param.toCompatTargetPlatform(shareAction)
        )
    }

    fun createStrategyForImage(bzImage: BzImage): IShareStrategy {
        return createStrategy(createSingleImageRequest(bzImage.url, bzImage))
    }

    /**
     * The strategy's downgradeInfo is the content's own shareTarget, so both use one converted
     * value.
     */
    private fun createStrategy(watermarkMaterial: WatermarkMaterial): IShareStrategy {
        val shareContent = createContent(watermarkMaterial)
        return ImageShareStrategy(
            shareContent,
            downgradeInfo = shareContent.shareTarget,
            hasMedia = isPlatformEnabled,
            eventMap = eventMap,
            shareContext = shareContext,
            context = context,
            platform = shareAction.toPollenPlatform(),
            callback = shareServices,
            shareApk = apkSharePayload,
            shareConfig = shareConfig
        )
    }

    /**
     * The watermark is enabled only when articleWrapper.isWatermarkValid(eventMap) holds. The icon
     * follows the multi-image setting's isShowIconEnabled, whereas single images use isCanvas.
     */
    private fun createMultiImageRequest(imageUrlList: List<ImageUrlList>): MultiImageWatermarkMaterial {
        return MultiImageWatermarkMaterial(
            createWatermarkInfo(),
            createAuthorWatermark(),
            urlImageUrlList = imageUrlList,
            showIcon = obtainSettings(IShareSetting::class).multiImageShareStrategy.isShowIconEnabled,
            enabled = articleWrapper.isWatermarkValid(eventMap),
            title = null,
            subtitle = null
        )
    }

    /**
     * The given url becomes the watermark text, and the image itself is passed along. Both callers
     * in this class pass bzImage.url.
     */
    private fun createSingleImageRequest(url: String?, bzImage: BzImage): SingleImageWatermarkMaterial {
        return SingleImageWatermarkMaterial(
            createWatermarkInfo(),
            text = url,
            textContent = createAuthorWatermark(),
            showIcon = articleWrapper.isCanvas,
            title = null,
            subtitle = null,
            enabled = articleWrapper.isWatermarkValid(eventMap),
            image = bzImage
        )
    }

    /**
     * Only gallery articles pass. This path throws a plain Exception rather than
     * ShareStrategyException, both for a wrong article type and for a null or empty image list.
     */
    override suspend fun buildStrategy(): IShareStrategy {
        if (!articleWrapper.isGallery) {
            throw Exception("article class not correct:$article")
        }
        return article.imageList?.takeIf { it.isNotEmpty() }?.let {
            // One image goes straight to the single-image strategy. More images go through
            // createMultiImageStrategy, which repeats the list checks and may fall back to the
            // text strategy.
            if (it.size == 1) {
                createStrategyForImage(it.first())
            } else {
                createMultiImageStrategy()
            }
        } ?: throw Exception("url list should not be empty")
    }
}
