/*
 * Builds a plain-text share model for a link. It first downgrades the link content to labelled
 * text using the "default" transform, then copies the result into a ShareModelBuilder. The label
 * is preferred as the share URL, and the raw link is the fallback.
 */
package com.ss.android.application.article.share.refactor.strategy.commonplatform

import android.content.Context
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.content.LabeledTextShareContent
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.strategy.BaseShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareModelBuilder
import com.ss.android.application.article.share.refactor.transformer.DowngradeTransformer
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.ShareContentType

class LinkTextShareStrategy(
    linkTextShareInfo: LinkShareContent,
    eventMap: Map<String, Any>,
    shareContext: ShareContext,
    context: Context,
    platform: PollenSharePlatform,
    shareCallbacks: List<PollenShareCallback?>?,
    private val previewParams: ShareConfig?
) : BaseShareStrategy(false,eventMap,shareContext,context,platform,shareCallbacks,null,previewParams) {
    private val linkTextShareInfo: LinkShareContent = linkTextShareInfo

    override suspend fun buildShareModel(): ShareModelBuilder {
        // The nullable cast accepts a null result but throws if the transformer returns a
        // different non-null content type.
        val labeledTextShareInfo = DowngradeTransformer.transform(linkTextShareInfo,
            context,
            eventMap,
            "default",platform) as LabeledTextShareContent?

        val shareModelBuilder = ShareModelBuilder()
        // If the transform returns null or an empty label, the original link is used; otherwise
        // the label replaces it.
        shareModelBuilder.shareUrl =
                if (labeledTextShareInfo?.label.isNullOrEmpty()) linkTextShareInfo.link else labeledTextShareInfo?.label ?: ""
        // If the transform returns null, contentText and text both fall back to an empty string.
        shareModelBuilder.contentText = labeledTextShareInfo?.text ?: ""
        shareModelBuilder.title = linkTextShareInfo.title
        shareModelBuilder.contentType = ShareContentType.TEXT
        shareModelBuilder.text = labeledTextShareInfo?.text ?: ""
        return shareModelBuilder
    }

    /**
     * This identifier names this strategy as distinct from other share strategies.
     */
    override fun getStrategyName() = "link_preview_text_share_strategy"

    /**
     * This strategy always reports itself as not a direct share.
     */
    override val isDirectShare: Boolean
        get() = false
}
