/*
 * Produces the share content for a watermarked image as a ShareModelBuilder. It first tries
 * ImageTransformer to get a media URI and label. On a null result it falls back to a text-only
 * share from the optional downgrade info via transformDowngrade. It throws ShareStrategyException
 * when that fallback is missing or also yields null.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.content.ApkSharePayload
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.transformer.ImageTransformer
import com.ss.android.application.article.share.refactor.transformer.transformDowngrade
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.ShareContentType

/**
 * The callback list type allows null elements, whereas GifShareStrategy takes a list of non-null
 * callbacks; both are forwarded unchanged to BaseShareStrategy.
 */
class ImageShareStrategy(
    val imageShareInfo: WatermarkShareContent,
    val downgradeInfo: DowngradeInfo?,
    hasMedia: Boolean,
    eventMap: Map<String, Any>,
    shareContext: ShareContext,
    context: Context,
    platform: PollenSharePlatform,
    callback: List<PollenShareCallback?>?,
    shareApk: ApkSharePayload?,
    val shareConfig: ShareConfig?
) : BaseShareStrategy(
    hasMedia,
    eventMap,
    shareContext,
    context,
    platform,
    callback,
    shareApk,
    shareConfig
) {
    /**
     * Returns an IMAGE builder holding one URI when the transform succeeds. Otherwise it returns a
     * TEXT builder from the downgrade data. The two failure messages show whether the downgrade
     * info was absent or its transform returned null.
     */
    override suspend fun buildShareModel(): ShareModelBuilder {
        val data = ImageTransformer(eventMap).transform(context, imageShareInfo)
        if (data != null) {
            return ShareModelBuilder().apply {
                // A null label maps to an empty string because text cannot be null.
                this.text = data.label ?: ""
                this.mediaList.add(data.uri)
                // Setting contentType here is required, because the builder declares it lateinit.
                this.contentType = ShareContentType.IMAGE
            }
        }

        // Shadows the property with a non-null local; a null downgradeInfo ends the build with an
        // exception.
        val downgradeInfo =
            downgradeInfo ?: throw ShareStrategyException("image transform fail")

        val textData =
            transformDowngrade(
                downgradeInfo,
                context,
                eventMap,
                "downgrade"
            )
        if (textData == null) {
            throw ShareStrategyException("image downgrade text share fail")
        } else {
            return ShareModelBuilder().apply {
                this.text = textData.text
                // mediaList is left empty on this path, which matches the TEXT type that
                // createModel would force anyway.
                this.contentType = ShareContentType.TEXT
            }
        }
    }

    override fun getStrategyName(): String {
        return "image_share_strategy"
    }

    override fun isGifStrategy(): Boolean = false
}
