/*
 * Turns share content into a form other apps can take: a downgrade to plain text, a video to a
 * file uri, a watermarked image to a content uri, and links or emails to labeled text. The object
 * holds no state, and each suspend overload builds a new transformer from the event map and cause.
 * Results of the three suspend overloads may be null, so callers must handle a null.
 * transformDowngrade at the end is the same text path with a non-null cause.
 */
package com.ss.android.application.article.share.refactor.transformer

import android.content.Context
import com.ss.android.application.article.share.refactor.content.ContentUriShareContent
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.EmailShareContent
import com.ss.android.application.article.share.refactor.content.FileUriShareContent
import com.ss.android.application.article.share.refactor.content.LabeledTextShareContent
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.PlainTextShareContent
import com.ss.android.application.article.share.refactor.content.VideoShareContent
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.i18n.share.service.PollenSharePlatform

/**
 * Hands each kind of share content to its transformer; a null causeBy counts as "default". Links
 * and emails need no transforming: their text goes with the link as label.
 */
object DowngradeTransformer {
    /**
     * The TextShareTransformer result, including a null, goes back to the caller unchanged.
     */
    suspend fun transform(input: DowngradeInfo, context: Context, eventMap: MutableMap<String, Any>, causeBy: String?): PlainTextShareContent? =
        TextShareTransformer(eventMap, causeBy ?: "default").transform(context, input)

    /**
     * A video becomes file-uri content through a VideoTransformer built for this call.
     */
    suspend fun transform(input: VideoShareContent, context: Context, eventMap: MutableMap<String, Any>, causeBy: String?): FileUriShareContent? =
        VideoTransformer(eventMap, causeBy ?: "default").transform(context, input)

    /**
     * Watermark content goes through ImageTransformer and comes back as content-uri content.
     */
    suspend fun transform(input: WatermarkShareContent, context: Context, eventMap: MutableMap<String, Any>, causeBy: String?): ContentUriShareContent? =
        ImageTransformer(eventMap, causeBy ?: "default").transform(context, input)

    /**
     * Builds the result directly, with no suspending, so it is never null; desc goes first and
     * link second.
     */
    fun transform(
        input: LinkShareContent, context: Context, eventMap: MutableMap<String, Any>, causeBy: String?, platform: PollenSharePlatform
    ): LabeledTextShareContent = LabeledTextShareContent(input.desc, input.link)

    /**
     * Same shape as the link overload, but the email's content takes the place of desc.
     */
    fun transform(
        input: EmailShareContent, context: Context, eventMap: MutableMap<String, Any>, causeBy: String?, platform: PollenSharePlatform
    ): LabeledTextShareContent = LabeledTextShareContent(input.content, input.link)
}

/** The fallback text of a share whose media can't be shared. */
suspend fun transformDowngrade(
    input: DowngradeInfo, context: Context, eventMap: MutableMap<String, Any>, causeBy: String
): PlainTextShareContent? = DowngradeTransformer.transform(input, context, eventMap, causeBy)
