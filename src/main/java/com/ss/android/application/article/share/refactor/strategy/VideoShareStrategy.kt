/*
 * Shares a video and falls back first to an image and then to text when the richer form cannot be
 * produced. buildShareModel tries each input through DowngradeTransformer in that fixed order and
 * returns the first non-null result as a ShareModelBuilder with the matching content type. It
 * throws ShareStrategyException only when all three attempts fail. The ShareContext is cast to
 * PollenShareService when the base constructor is called, so a context of another type throws
 * ClassCastException at construction.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.transformer.DowngradeTransformer
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService
import com.ss.i18n.share.service.ShareContentType

class VideoShareStrategy(
    private val videoShareInfo: VideoShareContent,
    private val imageShareInfo: WatermarkShareContent?,
    private val fallbackTextInfo: DowngradeInfo?,
    isDirectShare: Boolean,
    eventMap: Map<String, Any>,
    shareContext: ShareContext,
    context: Context,
    platform: PollenSharePlatform,
    listeners: List<PollenShareCallback?>?,
    apkPayload: ApkSharePayload?,
    causeBy: String,
    private val requestExtra: ShareConfig?
) :
    BaseShareStrategy(
        isDirectShare,
        eventMap,
        shareContext as PollenShareService,
        context,
        platform,
        listeners,
        apkPayload,
        requestExtra,
        causeBy
    ) {

    override fun getStrategyName(): String {
        return "video_downgrade_to_image_share_strategy"
    }

    override fun supportsDowngrade(): Boolean {
        return true
    }

    override suspend fun buildShareModel(): ShareModelBuilder? {
        val videoShareModel =
            DowngradeTransformer.transform(
                videoShareInfo, context, eventMap, null
            )
        if (videoShareModel != null) {
            return ShareModelBuilder().apply {
                // A null label becomes an empty string so the text is never null; the video URI is
                // the only media item.
                text = videoShareModel.label ?: ""
                mediaList.add(videoShareModel.uri)
                contentType = ShareContentType.VIDEO
            }
        }
        // video 失败
        val imageShareModel =
            imageShareInfo?.let {
                DowngradeTransformer.transform(
                    it, context, eventMap, "music_fail"
                )
            }
        if (imageShareModel != null) {
            return ShareModelBuilder().apply {
                text = imageShareModel.label ?: ""
                contentType = ShareContentType.IMAGE
                mediaList.add(imageShareModel.uri)
            }
        }
        // video 和 image 都失败
        val textShareModel =
            fallbackTextInfo?.let {
                DowngradeTransformer.transform(
                    it,
                    context,
                    eventMap,
                    "downgrade"
                )
            }
                ?: throw ShareStrategyException("share downGrade text fail")
        return ShareModelBuilder().apply {
            text = textShareModel.text
            contentType = ShareContentType.TEXT
        }
    }
}
