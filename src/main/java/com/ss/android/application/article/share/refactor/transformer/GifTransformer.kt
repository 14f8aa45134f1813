/*
 * Turns a GIF share request into image-URI share content. After the base step records its trace
 * and events, it needs an Activity, adds the GIF URI to the shared event map, requests the packed
 * share text, and gets a shareable URI from GifShareDownloader. The URI is then paired with the
 * awaited text.
 */
package com.ss.android.application.article.share.refactor.transformer

import android.content.Context
import com.ss.android.application.article.share.refactor.content.GifShareContent
import com.ss.android.application.article.share.refactor.content.ImageUriShareContent
import com.ss.android.application.article.share.refactor.textpacker.packShareText
import com.ss.android.application.social.impl.GifShareException
import com.ss.android.application.social.impl.GifShareDownloader
import com.ss.android.buzz.ContextUtils
import com.ss.android.framework.statistic.params.EventParamHelper

class GifTransformer(eventMap: MutableMap<String, Any>, causeBy: String = "default") :
    ShareTransformer<GifShareContent, ImageUriShareContent>(eventMap, causeBy) {
    @Throws(GifShareException::class)
    override suspend fun transform(context: Context, input: GifShareContent): ImageUriShareContent? {
        super.transform(context, input)
        // Returns null when the context yields no Activity; the base trace and events have already
        // been dispatched by then.
        val activity = ContextUtils.getActivity(context) ?: return null
        eventMap["share_download_gif_url"] = input.gifUri

        // The text is requested before the GIF URI is fetched and awaited only after it, so both
        // can be in progress together.
        val deferredText = input.shareTarget?.packShareText(context)

        val gifUri = GifShareDownloader.getGifShareUri(
            activity,
            input.gifUri,
            EventParamHelper(null, GifTransformer::class.toString()),
            input.isAutoPlay,
            input.caption,
            input.isLoop
        )

        return ImageUriShareContent(gifUri, deferredText?.await())
    }
    override fun transformerName(): String = "gif_share_transformer"
}
