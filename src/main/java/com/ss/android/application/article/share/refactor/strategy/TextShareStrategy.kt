/*
 * Shares plain text: buildShareModel runs the DowngradeInfo through DowngradeTransformer and
 * copies only the resulting text into a TEXT share model with no media. It passes true as the
 * first BaseShareStrategy argument and no APK payload. It also reports that it cannot downgrade
 * further.
 */
package com.ss.android.application.article.share.refactor.strategy

import android.content.Context
import com.ss.android.application.article.share.refactor.content.DowngradeInfo
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.transformer.DowngradeTransformer
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenShareService
import com.ss.i18n.share.service.ShareContentType

class TextShareStrategy(
    private val textShareInfo: DowngradeInfo,
    eventMap: Map<String, Any>,
    shareContext: PollenShareService,
    context: Context,
    platform: PollenSharePlatform,
    listeners: List<PollenShareCallback?>? = null,
    causeBy: String,
    private val requestExtra: ShareConfig? = null
) : BaseShareStrategy(true, eventMap, shareContext, context, platform, listeners, null,requestExtra, causeBy) {

    /**
     * Calls the transformer with null as its fourth argument. When the result is null, the elvis
     * branch throws ShareStrategyException instead of returning null, so callers never get a null
     * builder from this strategy.
     */
    override suspend fun buildShareModel(): ShareModelBuilder? {
        return DowngradeTransformer.transform(textShareInfo, context, eventMap, null)?.let {
            ShareModelBuilder().apply {
                text = it.text
                contentType = ShareContentType.TEXT
            }
        } ?: throw ShareStrategyException("share text fail")
    }

    override fun getStrategyName(): String {
        return "text_share_strategy"
    }

    override fun supportsDowngrade(): Boolean {
        return false
    }
}
