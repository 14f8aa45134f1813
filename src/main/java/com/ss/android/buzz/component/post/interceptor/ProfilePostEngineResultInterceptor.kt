/*
 * Post-processes each engine result for a profile's posts tab in a fixed order: a UGC guide tip
 * card, then a creator proof card, then a promote badge flag on article cards, then a hand-off of
 * article items to the recorder service. The card steps and the recorder step act only on the
 * first page and change the list in place, while the badge step runs on every page. Both cards
 * need the profile's dynamicEntranceModel to be present and complete. Both are inserted after any
 * header and pinned card that BaseMusicPlayer reports. The profile var is read at each call, and a
 * null profile keeps both cards out.
 */
package com.ss.android.buzz.component.post.interceptor

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.android.jigsaw.engine.BaseEngineInterceptor
import com.bytedance.i18n.android.jigsaw.engine.CardDataList
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.ugc.recorder.UgcRecorderService as RecorderService
import com.ss.android.application.ugc.guide.Scene
import com.ss.android.application.ugc.guide.UgcGuideManager
import com.ss.android.buzz.ValueChecker
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.feed.ContentType
import com.ss.android.buzz.feed.CreatorProofCardModel
import com.ss.android.buzz.feed.UgcGuideTipCardModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.BaseMusicPlayer
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.config.BadgeConfig
import com.ss.android.buzz.settings.config.ShowLimitConfig

/**
 * Holds the profile whose fields drive the card decisions; it may be replaced between calls.
 */
class ProfilePostEngineResultInterceptor(
    var profile: BuzzProfile? = null,
) : BaseEngineInterceptor() {

    override fun intercept(
        queryContext: ProviderRequestParam,
        key: EngineRequest,
        engineResult: CardDataList
    ): CardDataList {
        // Because the creator card uses the same slot rule after the guide card is already in
        // place, a creator card inserted at the same index lands ahead of the guide card.
        applyUgcGuideTipCard(engineResult)
        applyCreatorProofCard(engineResult)
        applyPromoteBadge(engineResult)
        applyCategoryRecorderTracking(key, engineResult)
        return engineResult
    }

    override fun getName(): String = "ProfilePostEngineResultInterceptor"

    /**
     * Whether the profile user is on the trend topic allow list
     */
    private fun hasTrendTopicAllowList() = profile?.isTrendTopicAllowListUser ?: false

    /**
     * 至少关联一个social account
     */
    private fun hasSocialAccountLinked(): Boolean {
        // A null profile makes every check below see null, which counts as empty, so the result is
        // false.
        return when {
            !profile?.instagramId.isNullOrEmpty() -> {
                true
            }

            !profile?.youtubeChannelId.isNullOrEmpty() -> {
                true
            }

            !profile?.twitterId.isNullOrEmpty() -> {
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Apply ugc guide tip card
     */
    private fun applyUgcGuideTipCard(engineResult: CardDataList) {
        val cardModels = engineResult.cardModels
        // Without a guide, the method returns before any removal, so a guide card already in the
        // list stays.
        val ugcGuide = ClassRegistry.require(UgcGuideManager::class.java, 350, 2).getGuide(Scene.PROFILE)
        if (ugcGuide == null) {
            return
        }
        // The guide card is rebuilt only for the first page; later pages pass through untouched.
        if (engineResult.extendStatus.isFirstPage) {
            val dymEntranceModel = profile?.dynamicEntranceModel
            if (dymEntranceModel == null) return
            // An incomplete entrance model is logged and blocks the card even though the card's
            // fields come from the guide, not from this model.
            if(!dymEntranceModel.isComplete()) {
                CoreUtils.logger.log("UgcGuideTip Card is not showed because DynamicEntranceModel model is $dymEntranceModel")
                return
            }

            // A guide that is neither a template nor a topic guide adds nothing and leaves any
            // existing guide card in place.
            val type = when {
                ugcGuide.isTemplateGuide -> ContentType.TEMPLATE
                ugcGuide.isTopicGuide -> ContentType.TOPIC
                else -> return
            }
            with(ugcGuide) {
                val ugcGuideTipCardModel =
                    UgcGuideTipCardModel(
                        title,
                        description,
                        iconUrl,
                        type,
                        schema,
                        buttonText,
                        templateId,
                        topicId
                    )
                // Only the first existing guide card is removed before the new one is added.
                if (cardModels.any { it is UgcGuideTipCardModel }) {
                    cardModels.remove(cardModels.first { it is UgcGuideTipCardModel })
                }
                // The slot is 0, plus 1 for a header card, plus 1 for a pinned card; with both
                // present the card goes to index 2.
                val index = if (
                    ClassRegistry.require(BaseMusicPlayer::class.java, 217, 2).hasHeaderCard(cardModels)
                ) 1 else 0
                cardModels.add(
                    if (ClassRegistry.require(BaseMusicPlayer::class.java, 217, 2).hasPinnedCard(cardModels)) index + 1 else index,
                    ugcGuideTipCardModel
                )
            }
        }
    }

    /**
     * Apply creator proof card
     */
    private fun applyCreatorProofCard(engineResult: CardDataList) {
        val cardModels = engineResult.cardModels
        if (!engineResult.extendStatus.isFirstPage) {
            return
        }
        // When the banner should not show, every creator card is stripped from the first page.
        if (shouldShowCreatorProofBanner(engineResult)) {
            val dymEntranceModel = profile?.dynamicEntranceModel
            if (dymEntranceModel == null) {
                return
            }
            if(!dymEntranceModel.isComplete()) {
                CoreUtils.logger.log("Creator Card is not showed because DynamicEntranceModel model is $dymEntranceModel")
                return
            }
            // Any missing field among icon, text, sub text and link silently drops the card, and
            // any existing creator card is left in the list.
            val iconUrl = dymEntranceModel.iconUrl ?: return
            val text = dymEntranceModel.text ?: return
            val subText = dymEntranceModel.subText ?: return
            val link = dymEntranceModel.link ?: return
            val creatorProofCardModel = CreatorProofCardModel(iconUrl, text, subText, link)
            if (cardModels.any { it is CreatorProofCardModel }) {
                cardModels.remove(cardModels.first { it is CreatorProofCardModel })
            }
            // This uses the same slot rule as the guide card: 0, then +1 for a header and +1 for a
            // pinned card, checked on the list as it is now.
            val index = if (ClassRegistry.require(BaseMusicPlayer::class.java, 217, 2).hasHeaderCard(cardModels)) 1 else 0
            cardModels.add(
                if (ClassRegistry.require(BaseMusicPlayer::class.java, 217, 2).hasPinnedCard(cardModels)) index + 1 else index,
                creatorProofCardModel
            )
        } else {
            cardModels.removeAll { it is CreatorProofCardModel }
        }
    }

    /**
     * Should show creator proof banner
     */
    private fun shouldShowCreatorProofBanner(engineResult: CardDataList): Boolean {
        // This is evaluated on the cards before any creator card is inserted.
        val needToStopInject = ClassRegistry.require(BaseMusicPlayer::class.java, 217, 2).shouldStopInject(engineResult.cardModels)
        val creatorProofBannerShowConfig =
            obtainSettings<IKevaProfileSettings>().creatorProofBannerShowConfig
        val maxPostCount = creatorProofBannerShowConfig.maxPostCount
        val maxShowCount = creatorProofBannerShowConfig.maxShowCount
        val maxShowDay = creatorProofBannerShowConfig.maxShowDay
        val currentUid = AccountUtils.userId()
        val mutableMap = obtainLocalSettings<IKevaProfileLocalSettings>()
            .creatorProofBannerConfigs

        // Limits are kept per signed-in user id; a user with no entry gets a default
        // ShowLimitConfig.
        val targetConfig = mutableMap?.get(currentUid) ?: ShowLimitConfig()
        val isClose = targetConfig.isClose
        val showCount = targetConfig.showCount
        val showTime = targetConfig.showTime
        val currentTime = System.currentTimeMillis()

        // A missing profile counts as 0 posts, so it fails whenever maxPostCount is above 0.
        val profilePostCount = profile?.postCount ?: 0

        val extra = engineResult.extendStatus.extra

        // The banner is blocked only when extra equals 0. The count limit and the time window are
        // alternatives: with maxShowDay 3, a banner past its count still shows within
        // 3*24*3600*1000 = 259,200,000 ms of showTime. The 24L keeps this product in Long
        // arithmetic.
        return (extra == null || extra != 0) &&
                creatorProofBannerShowConfig.linkEnable && !ValueChecker.checks.is101(profile?.authInfoModel?.authType) &&
                !hasSocialAccountLinked() &&
                profilePostCount >= maxPostCount && !isClose && (showCount <= maxShowCount ||
                (currentTime - showTime) <= maxShowDay * 24L * 3600 * 1000) &&
                !hasTrendTopicAllowList() && !needToStopInject
    }

    /**
     * Apply promote badge
     */
    private fun applyPromoteBadge(engineResult: CardDataList) {
        // With no stored config, a default BadgeConfig is used and written back only if a card
        // qualifies.
        val profileBadgeConfig =
            obtainLocalSettings<IKevaProfileLocalSettings>().promoteBadgeConfig
                ?: BadgeConfig()
        engineResult.cardModels.forEach {
            if (it is BaseArticleCardModel) {
                val author = it.article.author
                // The flags are compared to true or false explicitly, so a null flag fails its
                // check. Only cards authored by the signed-in account qualify.
                if (author != null && author.userId == ClassRegistry.require(AccountService::class.java, 299, 1).userId &&
                    profileBadgeConfig.enableShowBadge == true && profileBadgeConfig.hasShowBadgeInSettingBtn == false && profileBadgeConfig.hasClickBadgeInSettingBtn == false && it.article.showPromoteButton == true) {
                    it.article.showPromoteBadge = true
                    // The config object is mutated before it is saved. Later cards in the same
                    // loop then see hasShowBadgeInSettingBtn as true, so at most one card per
                    // result gets the badge, and none do once this is stored.
                    profileBadgeConfig.run { hasShowBadgeInSettingBtn = true }
                    obtainLocalSettings<IKevaProfileLocalSettings>().promoteBadgeConfig =
                        profileBadgeConfig
                }
            }
        }
    }

    /**
     * Passes the article cards of category 486 to the recorder service
     */
    private fun applyCategoryRecorderTracking(key: EngineRequest, engineResult: CardDataList) {
        // The recorder's item list is cleared and refilled only for the first page of category
        // "486"; other categories and pages leave it alone.
        if (engineResult.extendStatus.isFirstPage && key.coreParam.category == "486") {
            var index = 0
            ClassRegistry.require(RecorderService::class.java, 336, 2).clearItems()
            engineResult.cardModels.forEach {
                if (it is BaseArticleCardModel) {
                    // Article cards with videoType 10 are skipped; all other article cards are
                    // passed with their group id, item id and videoType, in list order.
                    if (it.article.videoType != 10) {
                        ClassRegistry.require(RecorderService::class.java, 336, 2).addItem(it.groupId, it.itemId, it.article.videoType)
                    }
                    index++
                }
            }
        }
    }

}
