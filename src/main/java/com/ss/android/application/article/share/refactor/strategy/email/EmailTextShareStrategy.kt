/*
 * Builds a text-only email share model for the share pipeline. buildShareModel runs the email
 * content through DowngradeTransformer with the "default" key, then fills a ShareModelBuilder from
 * the result. Where the transform gives nothing, it falls back to the content's own link and to
 * empty strings. The constructor casts the ShareContext to PollenShareService, so a context of any
 * other type throws ClassCastException when the strategy is created. Image sharing is switched
 * off.
 */
package com.ss.android.application.article.share.refactor.strategy.email

import android.content.Context
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.content.EmailShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.strategy.BaseShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareModelBuilder
import com.ss.android.application.article.share.refactor.transformer.DowngradeTransformer
import com.ss.i18n.share.service.PollenShareCallback
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareService
import com.ss.i18n.share.service.ShareContentType

class EmailTextShareStrategy(
    private val emailTextShareInfo: EmailShareContent,
    eventMap: Map<String, Any?>,
    shareContext: ShareContext,
    context: Context,
    platform: PollenSharePlatform,
    callback: List<PollenShareCallback?>?,
    config: ShareConfig?
) : BaseShareStrategy(
    false, eventMap, shareContext as PollenShareService,
    context,
    platform, callback,
    null, config
) {
    override fun getStrategyName() = "email_text_share_strategy"

    override fun allowsImageShare(): Boolean = false

    override suspend fun buildShareModel(): ShareModelBuilder? {
        val shareContent = DowngradeTransformer.transform(
            emailTextShareInfo, context, eventMap,
            "default", platform)
        return ShareModelBuilder().apply {
            // The transformed content's label, not its text, becomes the share URL; if the
            // transform returns null, the raw link is used instead.
            shareUrl = shareContent?.label ?: emailTextShareInfo.link
            contentText = shareContent?.text ?: ""
            description = emailTextShareInfo.email
            // A missing subject becomes an empty title rather than null.
            title = emailTextShareInfo.subject ?: ""
            contentType = ShareContentType.TEXT
        }
    }
}
