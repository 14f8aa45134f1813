/*
 * Builds content-URI share content from watermark material. It requests the packed share text,
 * then awaits a watermarked URI from the registered WatermarkUrlProvider service.
 */
package com.ss.android.application.article.share.refactor.transformer

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.media.watermark.WatermarkUrlProvider
import com.ss.android.application.article.share.data.ShareWatermarkOptions
import com.ss.android.application.article.share.refactor.content.ContentUriShareContent
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.textpacker.packShareText

class ImageTransformer(eventMap: MutableMap<String, Any>, causeBy: String = "default") :
    ShareTransformer<WatermarkShareContent, ContentUriShareContent>(eventMap, causeBy) {
    override suspend fun transform(context: Context, input: WatermarkShareContent): ContentUriShareContent? {
        super.transform(context, input)
        // Requested first and awaited only once the watermark URI exists, so the text is not
        // waited on when there is no image to share.
        val packShareText = input.shareTarget?.packShareText(context)
        val result = ClassRegistry.getService(WatermarkUrlProvider::class.java, 694, 2).getWatermarkUriAsync(
            input.waterMarkMaterial,
            context,
            ShareWatermarkOptions.defaultOptions()
        )?.await()
        // The result is null either when the provider returns no Deferred or when the Deferred
        // yields null; both cases reach the cancel branch.
        return result?.let {
            ContentUriShareContent(
                it,
                packShareText?.await()
            )
        } ?: let {
            // Cancels the pending text job, since nothing will await it once no URI was produced.
            packShareText?.cancel()
            null
        }
    }
    override fun transformerName(): String = "image_share_transformer"
}
