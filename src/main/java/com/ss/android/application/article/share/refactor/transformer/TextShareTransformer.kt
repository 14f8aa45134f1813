/*
 * Turns downgrade info into plain-text share content by packing the text from the DowngradeInfo
 * itself rather than from a share target.
 */
package com.ss.android.application.article.share.refactor.transformer

import android.content.Context
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.PlainTextShareContent
import com.ss.android.application.article.share.refactor.textpacker.packShareText

class TextShareTransformer(
    eventMap: MutableMap<String, Any>,
    causeBy: String
) : ShareTransformer<DowngradeInfo, PlainTextShareContent>(eventMap, causeBy) {
    override suspend fun transform(context: Context, input: DowngradeInfo): PlainTextShareContent? {
        super.transform(context, input)
        val packedText = input.packShareText(context)
        // Yields null when the packer gives no Deferred or the awaited text is null; otherwise the
        // text is wrapped through the constructor reference.
        return packedText?.await()?.let(::PlainTextShareContent)
    }
    override fun transformerName(): String = "text_share_transformer"
}
