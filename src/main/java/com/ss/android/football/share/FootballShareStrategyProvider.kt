/*
 * Builds the share strategy for one football share. Construction computes a tracked share URL, an
 * app-store payload and the tracking params. getStrategy then picks by share action: email gets an
 * email strategy, and a listed set of social platforms gets a watermarked image strategy when
 * watermarking is enabled, otherwise a formatted text strategy. Every other action gets a plain
 * link strategy. The provider passes itself as the ShareContext, and shares its params map and
 * shareTargets list with whichever strategy it builds.
 */
package com.ss.android.football.share

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.app.util.PagePositionUtils
import com.ss.android.application.article.share.model.AppStoreInfo
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.content.EmailShareContent
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.content.toCompatTargetPlatform
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyFactory
import com.ss.android.application.settings.SettingsProvider
import com.ss.android.application.service.share.MessageTemplateFormatter
import com.ss.android.application.social.impl.LandingPageInfo
import com.ss.android.buzz.watermark.refactor.TextWatermarkMaterial
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback

class FootballShareStrategyProvider(
    private val shareConfig: FootballShareModel,
    private val pagePosition: ActionPosition,
    private val eventParamHelper: EventParamHelper,
    private val shareAction: BuzzShareAction,
    private val context: Context,
    private val extraInfo: ShareConfig?
) : ShareContext {
    /**
     * Filled once by fillShareParams and passed by reference to every strategy this provider
     * creates.
     */
    private val params: MutableMap<String, Any> = mutableMapOf()

    private val shareType: ShareType = ShareType.FOOTBALL

    /**
     * The tracked URL is built from shareLink and the action's destination, with empty strings for
     * the last two arguments. Only the formatted text content uses it; the default and email
     * strategies use the raw shareLink.
     */
    private val shareUrl :String = ClassRegistry.obtainOf(MessageTemplateFormatter::class.java, 272, 2).appendTrackingParams(
        shareConfig.shareLink,
        shareAction.destination,
        "",
        ""
    )
    private val shareData: AppStoreInfo = AppStoreInfo(
        url = shareUrl,
        title = shareConfig.title
    )
    /**
     * Starts empty, and the same list instance goes to every strategy built here.
     */
    private val shareTargets: MutableList<PollenShareCallback> = mutableListOf()

    /**
     * Returns a new FormattedTextContent on each call. In the watermark branch it is called twice,
     * so the watermark target and the second strategy argument are separate instances.
     */
    private fun createShareDataProvider() = FormattedTextContent(
        ClassRegistry.obtainOf(SettingsProvider::class.java, 284, 2).loginSettings.template(),
        shareData,
        socialShareInfo
    )

    /**
     * Declared after createShareDataProvider, but it is still initialized during construction,
     * before getStrategy can call that function.
     */
    private val socialShareInfo = LandingPageInfo(
        shareUrl,
        ClassRegistry.obtainOf(SettingsProvider::class.java, 284, 2).isSupported(),
        false
    )

    /**
     * Kotlin runs property initializers and init blocks in source order. This block must therefore
     * stay below the shareType declaration, or fillShareParams would read it before it is
     * assigned.
     */
    init {
        fillShareParams()
    }

    /**
     * Sets three tracking keys: share_type from FOOTBALL's typeName, share_position from the page
     * position name, and platform from the action's platformName.
     */
    private fun fillShareParams() {
        params["share_type"] = shareType.typeName
        params["share_position"] = PagePositionUtils.getPositionName(pagePosition)
        params["platform"] = shareAction.platformName
    }

    /**
     * Sends the untracked shareLink with empty title and description. accountInfo repeats that
     * link together with the settings support flag.
     */
    private fun createDefaultStrategy(): IShareStrategy {
        return ClassRegistry.obtainOf(ShareStrategyFactory::class.java, 259, 2).createLinkTextStrategy(
            LinkShareContent(
                title = "",
                desc = "",
                link = shareConfig.shareLink
            ).apply {
                accountInfo = LandingPageInfo(
                    shareConfig.shareLink,
                    ClassRegistry.obtainOf(SettingsProvider::class.java, 284, 2).isSupported(),
                    false
                )
            },
            params,
            this,
            context,
            shareAction.toPollenPlatform(),
            shareTargets,
            null
        )
    }

    /**
     * Mirrors createDefaultStrategy, but builds EmailShareContent and uses the factory's email
     * text strategy.
     */
    private fun createEmailStrategy(): IShareStrategy {
        return ClassRegistry.obtainOf(ShareStrategyFactory::class.java, 259, 2).createEmailTextStrategy(
            EmailShareContent(
                title = "",
                content = "",
                link = shareConfig.shareLink
            ).apply {
                accountInfo = LandingPageInfo(
                    shareConfig.shareLink,
                    ClassRegistry.obtainOf(SettingsProvider::class.java, 284, 2).isSupported(),
                    false
                )
            },
            params,
            this,
            context,
            shareAction.toPollenPlatform(),
            shareTargets,
            null
        )
    }

    /**
     * For example, EMAIL maps to the email strategy, and ZALO maps to the watermark-or-text
     * branch. Any action not listed, such as a plain link copy, falls through to
     * createDefaultStrategy.
     */
    private fun selectStrategy(): IShareStrategy {
        return when(shareAction) {
            BuzzShareAction.EMAIL -> createEmailStrategy()
            // Platforms that may receive a watermarked share
            BuzzShareAction.WHATSAPP,
            BuzzShareAction.WHATSAPP_STATUS,
            BuzzShareAction.INS,
            BuzzShareAction.INS_STORY,
            BuzzShareAction.TELEGRAM,
            BuzzShareAction.TWITTER,
            BuzzShareAction.FACEBOOK_STORY,
            BuzzShareAction.YOUTUBE,
            BuzzShareAction.SNAPCHAT,
            BuzzShareAction.ZALO -> {
                // The watermark setting is read each time a strategy is selected, so a change in
                // settings affects the next share.
                if (ClassRegistry.obtainOf(SettingsProvider::class.java, 284, 2).recordSettings.isWatermarkEnabled()) {
                    ClassRegistry.obtainOf(ShareStrategyFactory::class.java, 259, 2).createImageStrategy(
                        WatermarkShareContent(
                            waterMarkMaterial = TextWatermarkMaterial(shareConfig.description),
                            shareTarget = createShareDataProvider()
                                .toCompatTargetPlatform(shareAction)
                        ),
                        createShareDataProvider(),
                        false,
                        params,
                        this,
                        context,
                        shareAction.toPollenPlatform(),
                        shareTargets,
                        null,
                        null
                    )
                } else {
                    // The label passed to the text strategy marks that this platform fell back
                    // from watermarking because the setting is off.
                    ClassRegistry.obtainOf(ShareStrategyFactory::class.java, 259, 2).createTextStrategy(
                        createShareDataProvider(),
                        params,
                        this,
                        context,
                        shareAction.toPollenPlatform(),
                        shareTargets,
                        "football unable to watermark",
                        null
                    )
                }
            }
            else ->   createDefaultStrategy()
        }
    }

    /**
     * Builds a fresh strategy on every call and caches nothing. Any strategies built from one
     * provider share its params and shareTargets.
     */
    override suspend fun getStrategy(): IShareStrategy {
        return selectStrategy()
    }

}
