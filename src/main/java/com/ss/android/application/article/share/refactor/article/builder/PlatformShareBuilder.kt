/*
 * Builds a text-and-link share strategy for an article, with email getting its own strategy and
 * content type. Watermarking, wplan and the APK payload are fixed off in the base call, so only
 * the title, description, share url and landing-page account info are sent. The constructor's
 * platform picks the branch, while each strategy is given the platform derived from shareAction.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.ShareUrlProcessor
import com.ss.android.application.article.share.refactor.article.ArticleShareInfo
import com.ss.android.application.article.share.refactor.content.EmailShareContent
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.commonplatform.LinkTextShareStrategy
import com.ss.android.application.article.share.refactor.strategy.email.EmailTextShareStrategy
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenSharePlatform
import com.ss.i18n.share.service.PollenShareCallback

/**
 * platform is a public property, and within this class it is read only by buildStrategy.
 */
class PlatformShareBuilder(
    articleShareWrapper: ArticleShareInfo,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    val platform: PollenSharePlatform,
    eventMap: Map<String, Any>,
    callbacks: List<PollenShareCallback>?,
    config: ShareConfig?
) :
    ArticleShareBuilderBase(
        articleShareWrapper,
        context,
        shareContext,
        shareAction,
        eventParamHelper,
        eventMap,
        callbacks,
        false,
        null,
        null,
        config
    ) {

    private fun createPlatformStrategy(): IShareStrategy {
        // Title, description and link are copied from the article as they are, with no
        // transformation of the share url before it is stored as the link.
        val content = LinkShareContent(
            title = articleWrapper.article.title,
            desc = articleWrapper.article.description,
            link = articleWrapper.article.shareUrl
        ).apply {
            // accountInfo is set after construction, from the article's short url info, its share
            // url and the share destination.
            accountInfo = ShareUrlProcessor.createLandingPageShare(
                articleWrapper.article.shortUrlInfo,
                articleWrapper.article.shareUrl,
                shareAction.destination
            )
        }

        // Link shares pass shareConfig as previewParams and shareServices as shareCallbacks.
        return LinkTextShareStrategy(
            linkTextShareInfo = content,
            eventMap = eventMap,
            shareContext = shareContext,
            context = context,
            platform = shareAction.toPollenPlatform(),
            shareCallbacks = shareServices,
            previewParams = shareConfig
        )
    }

    private fun createEmailStrategy(): IShareStrategy {
        // Email content stores the article description in its content field, where link content
        // uses desc.
        val content = EmailShareContent(
            title = articleWrapper.article.title,
            content = articleWrapper.article.description,
            link = articleWrapper.article.shareUrl
        ).apply {
            // Filled the same way as in createPlatformStrategy, so email and link shares carry the
            // same landing-page data.
            accountInfo = ShareUrlProcessor.createLandingPageShare(
                articleWrapper.article.shortUrlInfo,
                articleWrapper.article.shareUrl,
                shareAction.destination
            )
        }

        // Email shares pass shareConfig as config and shareServices as callback.
        return EmailTextShareStrategy(
            emailTextShareInfo = content,
            eventMap = eventMap,
            shareContext = shareContext,
            context = context,
            platform = shareAction.toPollenPlatform(),
            callback = shareServices,
            config = shareConfig
        )
    }

    override suspend fun buildStrategy(): IShareStrategy {
        // Example: EMAIL gives EmailTextShareStrategy, and every other platform value gives
        // LinkTextShareStrategy. The shareAction is not consulted for this choice.
        return when (platform) {
            PollenSharePlatform.EMAIL -> {
                createEmailStrategy()
            }
            else -> {
                createPlatformStrategy()
            }
        }
    }
}
