/*
 * Builds everything one profile share needs and picks the strategy that performs it. The
 * constructor builds a tracked share link from the profile's shareUrl and uses it for both the
 * app-store target and the landing-page info. It also formats the share title and fills
 * shareParams with analytics fields. getStrategy then chooses by shareAction: image-card platforms
 * get an image strategy fed with a watermark card, EMAIL gets an email text strategy, and every
 * other action gets a link-text strategy. Each strategy receives shareParams as its eventMap and
 * this object as its shareContext, so init has filled the map before any strategy exists.
 */
package com.ss.android.application.article.share.refactor.profile

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.application.app.util.PagePositionUtils
import com.ss.android.application.article.share.model.AppStoreInfo
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.buildShareText
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.share.refactor.content.EmailShareContent
import com.ss.android.application.article.share.refactor.content.FormattedTextContent
import com.ss.android.application.article.share.refactor.content.LinkShareContent
import com.ss.android.application.article.share.refactor.content.ShareConfig
import com.ss.android.application.article.share.refactor.content.WatermarkShareContent
import com.ss.android.application.article.share.refactor.content.toCompatTargetPlatform
import com.ss.android.application.article.share.refactor.event.ShareEventParamFiller
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.application.article.share.refactor.strategy.ShareStrategyFactory
import com.ss.android.application.article.share.refactor.toPollenPlatform
import com.ss.android.application.provider.share.OneLinkSchemeProvider
import com.ss.android.application.service.share.MessageTemplateFormatter
import com.ss.android.application.settings.SettingsProvider
import com.ss.android.application.social.impl.LandingPageInfo
import com.ss.android.buzz.event.StatParamUtils
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.social.watermark.profile.ProfileWatermarkMaterial
import com.ss.android.buzz.watermark.refactor.WatermarkMaterial
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.i18n.share.service.PollenShareCallback
import world.social.group.video.share.R
import java.util.ArrayList

/**
 * Profile 分享上下文
 *
 * 负责构建 Profile 分享所需的参数、内容和策略：
 * - init: 生成用于数据上报的分析参数
 * - buildShareInfo: 构建分享内容
 * - createStrategy: 创建对应的分享策略
 */
class ProfileShareContext(
    private val profile: BuzzProfile,
    private val pagePosition: ActionPosition,
    private val eventParamHelper: EventParamHelper,
    private val shareAction: BuzzShareAction,
    private val context: Context,
    private val extraShareInfo: ShareConfig?
) : ShareContext {

    /**
     * Declared above the init block so it is already constructed when init writes into it; Kotlin
     * runs property initializers and init blocks in source order, so moving this below init would
     * leave it null there.
     */
    val shareParams: MutableMap<String, Any> = mutableMapOf()
    val shareType: ShareType = ShareType.PROFILE
    val iconResId: Int = R.drawable.icon

    /**
     * Holds the profile shareUrl with tracking parameters for shareAction.destination and the user
     * id; it feeds shareAnalytics.url and linkShareInfo.url, while the link and email strategies
     * read profile.shareUrl directly.
     */
    private val shareLink: String
    /**
     * Starts empty and nothing in this class adds to it; the image and email strategies receive it
     * as their listeners.
     */
    private val shareCallbacks: MutableList<PollenShareCallback>
    private val shareAnalytics: AppStoreInfo
    private val linkShareInfo: LandingPageInfo
    private val shareText: String

    /**
     * Order matters here: shareLink must be assigned before shareAnalytics and linkShareInfo read
     * it, and shareType (declared above) must already be set before "share_type" is written.
     */
    init {
        // 构建分享链接
        shareLink = ClassRegistry.require(MessageTemplateFormatter::class.java, 272, 2).appendTrackingParams(
            profile?.shareUrl ?: "",
            shareAction.destination,
            "",
            profile?.userId?.toString() ?: ""
        )

        shareCallbacks = ArrayList()

        // 初始化分享内容字段
        shareAnalytics = AppStoreInfo(
            packageName = null,
            url = shareLink,
            title = ClassRegistry.require(OneLinkSchemeProvider::class.java, 279, 2)
                .build(profile?.userId ?: 0L)
        )

        // 构建 LandingPageInfo
        linkShareInfo = LandingPageInfo(
            url = shareLink,
            withAppLink = ClassRegistry.require(SettingsProvider::class.java, 284, 2).isSupported(),
            useFixedSizeWidget = false
        )

        // 构建分享文本
        shareText = String.format(
            context.getString(R.string.profile_share_text),
            profile.name
        )

        // === 初始化参数 ===

        // 基础参数
        shareParams.put("share_type", shareType.typeName)

        // Profile identity
        profile.mediaId?.let { shareParams.put("media_id", it) }
        // Each optional media field is put only when non-null, so a missing value leaves its key
        // absent rather than storing null in this non-null-valued map.
        profile.mediaDesc?.mediaType?.let { shareParams.put("media_type", it) }
        profile.mediaDesc?.mediaCategory1?.let { shareParams.put("media_category_1", it) }
        profile?.mediaDesc?.mediaCategory2?.let { shareParams.put("media_category_2", it) }

        // 分享渠道位置
        shareParams.put("share_position", PagePositionUtils.getPositionName(pagePosition))

        // 分享平台
        shareParams.put(KEY_PLATFORM, shareAction.platformName)

        // 页面上下文（homepage_type）
        StatParamUtils.copyStringParam(eventParamHelper, shareParams, "homepage_type", "BLAME_JOHNDOE")

        // 事件参数
        ShareEventParamFiller.fillEventParams(eventParamHelper, shareParams)
    }

    /**
     * 构建分享信息
     */
    private fun buildShareInfo(): FormattedTextContent {
        // Combines the profile's localization and name with the login-settings template; the
        // result becomes the formatted text of the card's share target.
        val builtContent: String = buildShareText(
            profile.shareLocalization,
            profile.name,
            ClassRegistry.require(SettingsProvider::class.java, 284, 2).loginSettings.template()
        )

        // Pairs the text with the tracked app-store target and landing page; buildCardData is the
        // only caller, so this runs only for image-card actions.
        return FormattedTextContent(
            formatShareText = builtContent,
            shareTarget = shareAnalytics,
            accountInfo = linkShareInfo
        )
    }

    /**
     * 构建分享策略
     */
    private fun createStrategy(): IShareStrategy {
        // The first branch is a membership test against ten actions. For example, TWITTER matches
        // it and gets a card image strategy, EMAIL falls to the second branch, and any action
        // outside both, such as one not listed, ends in the link strategy.
        return when (shareAction) {
            // 卡片/图片类分享（使用 WatermarkShareContent）
            in listOf(
                BuzzShareAction.WHATSAPP,
                BuzzShareAction.WHATSAPP_STATUS,
                BuzzShareAction.INS,
                BuzzShareAction.INS_STORY,
                BuzzShareAction.TELEGRAM,
                BuzzShareAction.TWITTER,
                BuzzShareAction.FACEBOOK_STORY,
                BuzzShareAction.YOUTUBE,
                BuzzShareAction.SNAPCHAT,
                BuzzShareAction.ZALO
            ) -> {
                // The card is built with no text downgrade and no preloaded watermark.
                ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).createImageStrategy(
                    imageShareInfo = buildCardData(),
                    downgradeInfo = null,
                    isPreloadWatermark = false,
                    eventMap = shareParams,
                    shareContext = this,
                    context = context,
                    platform = shareAction.toPollenPlatform(),
                    listeners = shareCallbacks,
                    apkShareInfo = null,
                    shareConfig = extraShareInfo
                )
            }
            // 文本类分享（Email）
            BuzzShareAction.EMAIL -> createTextStrategy()
            // 链接类分享（默认）
            else -> createLinkStrategy()
        }
    }

    /**
     * 构建链接分享策略
     */
    private fun createLinkStrategy(): IShareStrategy {
        // Link shares use shareText as title, the profile description (empty if null) as desc, and
        // the untracked shareUrl (empty if null) as link.
        return ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).createLinkTextStrategy(
            linkTextShareInfo = LinkShareContent(
                title = shareText,
                desc = profile?.description ?: "",
                link = profile?.shareUrl ?: ""
            ).apply {
                // A fresh LandingPageInfo is built from the untracked shareUrl here, replacing the
                // default accountInfo; linkShareInfo, which holds the tracked shareLink, is not
                // reused.
                accountInfo = LandingPageInfo(
                    url = profile.shareUrl ?: "",
                    withAppLink = ClassRegistry.require(SettingsProvider::class.java, 284, 2).isSupported(),
                    useFixedSizeWidget = false
                )
            },
            eventMap = shareParams,
            shareContext = this,
            context = context,
            platform = shareAction.toPollenPlatform(),
            listeners = null,
            shareConfig = extraShareInfo
        )
    }

    /**
     * 构建文本分享策略
     */
    private fun createTextStrategy(): IShareStrategy {
        // The email's link carries the profile shareUrl. Callbacks and extraShareInfo are
        // passed as with the other strategies.
        return ClassRegistry.require(ShareStrategyFactory::class.java, 259, 2).createEmailTextStrategy(
            emailTextShareInfo = EmailShareContent(
                subject = shareText,
                content = profile?.description ?: "",
                link = profile?.shareUrl ?: ""
            ).apply {
                // Built the same way as in createLinkStrategy, from the untracked shareUrl with
                // the current app-link support flag.
                accountInfo = LandingPageInfo(
                    url = profile.shareUrl ?: "",
                    withAppLink = ClassRegistry.require(SettingsProvider::class.java, 284, 2).isSupported(),
                    useFixedSizeWidget = false
                )
            },
            eventMap = shareParams,
            shareContext = this,
            context = context,
            platform = shareAction.toPollenPlatform(),
            listeners = shareCallbacks,
            shareConfig = extraShareInfo
        )
    }

    /**
     * 构建卡片分享数据
     */
    private fun buildCardData(): WatermarkShareContent {
        // With followingsCount 12 and followersCount 340 this yields "12 <following label> · 340
        // <followers label>", where the labels come from string resources.
        val followText: String = profile.followingsCount.toString() + " " + context.getString(R.string.profile_following) + " · " +
            profile.followersCount.toString() + " " + context.getString(R.string.profile_followers)

        // 创建 Profile 水印材料
        val watermarkMaterial: WatermarkMaterial = ProfileWatermarkMaterial(
            avatarUrl = profile?.avatarUrl ?: "",
            name = profile?.name ?: "",
            followStats = followText,
            description = profile?.description ?: "",
            xtypeIcon = R.drawable.icon,
            brandText = context.getString(R.string.app_name),
            authInfoModel = profile?.authInfoModel,
            searchId = profile?.searchId,
            profileId = profile.userId.toString(),
            categoryId = profile?.followingsCount ?: 0,
            spiritCount = profile?.followersCount ?: 0,
            bgImageUrl = profile?.backgroundUrl ?: "",
            avatarSpecialBg = profile?.avatarPendantUrl ?: ""
        )

        // The card's share target is the formatted text content adapted to the chosen platform, so
        // each card also carries the share text and tracked link.
        val compatInfo = buildShareInfo().toCompatTargetPlatform(shareAction)

        // The card pairs the rendered watermark material with that platform-adapted target for the
        // image strategy.
        return WatermarkShareContent(
            waterMarkMaterial = watermarkMaterial,
            shareTarget = compatInfo
        )
    }

    /**
     * 获取分享策略
     */
    override suspend fun getStrategy(): IShareStrategy = createStrategy()

    companion object {
        // Analytics key under which init stores shareAction.platformName.
        private const val KEY_PLATFORM: String = "platform"
    }
}
