/*
 * Serves topic-feature configuration to callers of BuzzSettings3 by reading the remote topic
 * settings and the local topic counters through SettingsAccessor. Most getters fetch
 * ITopicSettings again on every call. localSettings and detailTipsConfig are captured once at
 * construction, so the tip check compares current local counters against thresholds taken at that
 * moment. Several answers depend on PKTrendsService reporting PK as enabled, and return false or 0
 * when it does not. checkTopicTipConditions decides whether to show the tip from counters, a day
 * interval and the caller's scroll index.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings

import com.bytedance.i18n.business.trends.service.PKTrendsService
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.settings.EmojiGuideSettings
import com.ss.android.buzz.settings.TipSettings
import com.ss.android.buzz.settings.TopicDetailGuideSettings
import com.ss.android.buzz.settings.TopicDetailSettingsConfig
import com.ss.android.buzz.settings.TopicUgcHintConfig
import com.ss.android.buzz.settings.TrendsTopicParticipateBaseConfig
import com.ss.android.buzz.settings.TrendsTopicParticipateNewConfig
import com.ss.android.buzz.settings.TrendsTopicParticipateSecondConfig

@ServiceBinding(value = BuzzSettings3::class)
public class TopicConfigSettingsImpl : BuzzSettings3 {
    /**
     * Counters read by checkTopicTipConditions; the reference is held for the instance's lifetime,
     * and each check reads the values current at that time.
     */
    private val localSettings: ITopicLocalSettings =
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class) as ITopicLocalSettings

    /**
     * Read once here, so later changes to topicDetailTipsConfig in remote settings do not reach
     * checkTopicTipConditions for this instance.
     */
    private val detailTipsConfig: TopicDetailGuideSettings =
        (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).topicDetailTipsConfig

    public override fun isTopicFeatureEnabled(): Boolean {
        return topicFeatureEnabled()
    }
    public override val topicRevertType: String
        get() = (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).topicRevertType
    public override val topicDetailConfig: TopicDetailSettingsConfig
        get() = (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).topicDetailConfig
    public override fun isTopicDetailEnabledByConfig(): Boolean {
        // With PK disabled the new-style topic detail is off, whatever
        // enableShowNormalTopicNewStyle says.
        val isPkEnabled = ClassRegistry.require(PKTrendsService::class.java, 125, 2).pkConfig.isPkEnabled()
        if (!isPkEnabled){
            return false
        }
        val pkTrendsTopicConfig = topicDetailConfig
        return pkTrendsTopicConfig.enableShowNormalTopicNewStyle
    }
    public override val createTopicRulePageLink: String
        get() = (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).createTopicRulePageLink
    public override fun isTrendsTopicParticipateEnabled(): Boolean {
        return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicParticipateConfig.isEnabled
    }
    public override val trendsTopicParticipateBaseConfig: TrendsTopicParticipateBaseConfig?
        get() {
            // This getter may return null, unlike the second and third configs below, which are
            // declared non-null.
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicParticipateConfig.baseConfig()
        }
    public override val trendsTopicParticipateSecondConfig: TrendsTopicParticipateSecondConfig
        get() {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicParticipateConfig.secondConfig()
        }
    public override val trendsTopicParticipateThirdConfig: TipSettings
        get() {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicParticipateConfig.thirdConfig()
        }
    public override val trendsTopicParticipateNew: TrendsTopicParticipateNewConfig?
        get() {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicParticipateNew
        }
    public override fun isTopicUgcBarSwipeToDisappear(): Boolean {
        return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).enableTopicUgcBarSwipeToDisappear()
    }
    public override fun isTrendsTopicUgcBarShowGifEntry(): Boolean {
        // Uses the same PK gate as isTopicDetailEnabledByConfig, so with PK disabled there is no
        // GIF entry, whatever the remote flag says.
        val b = ClassRegistry.require(PKTrendsService::class.java, 125, 2).pkConfig.isPkEnabled()
        if (!b) {
            return false
        } else {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicUgcBarShowGifEntry
        }
    }
    public override val trendsTopicUgcTarget: Int
        get() {
            val b = ClassRegistry.require(PKTrendsService::class.java, 125, 2).pkConfig.isPkEnabled()
            if (!b) {
                // 0 is returned whenever PK is disabled, before the remote target is consulted.
                return 0
            } else {
                return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicUgcTarget
            }
        }
    public override fun isNewTopicDecorationStyleEnabled(): Boolean {
        // True if either the topic settings flag or the BuzzSettingsKey flag is on; the topic flag
        // is checked first, so the second lookup is skipped when it is true.
        return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).enableNewTopicDecorationStyle() || ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isEnabled
    }
    public override fun shouldShowTopicTip(index: Int): Boolean {
        return checkTopicTipConditions(index)
    }
    override fun getRepostAndPkCardStyle(isTrendsTopic: Boolean): Int {
        if (isTrendsTopic) {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicRepostAndPkCardStyle
        } else {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).longTimeTopicRepostAndPkCardStyle
        }
    }
    override fun getTopicUgcHintConfig(isTrendsTopic: Boolean): TopicUgcHintConfig {
        if (isTrendsTopic) {
            // Only the trends config can be null, and then a freshly built default is returned;
            // the long-time config is returned as is.
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicUgcHintConfig ?: DefaultTopicTabSettingsProvider().createDefault()
        } else {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).longTimeTopicUgcHintConfig
        }
    }

    override fun getTopicEmojiConfig(isTrendsTopic: Boolean): EmojiGuideSettings {
        if (isTrendsTopic) {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicEmojiConfig
        } else {
            return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).longTimeTopicEmojiConfig
        }
    }

    private fun checkTopicTipConditions(index: Int): Boolean {
        // All factors must hold. For example, with enterTopicDetailPageCount 3,
        // topicItemScrollCount 5 and a 2-day interval, the tip shows only after 3 counted pages,
        // at item index 4 or later (4 + 1 >= 5), and more than 172,800,000 ms after showedTimes.
        val reachPageCount = localSettings.pageCount >= detailTipsConfig.enterTopicDetailPageCount
        val reachIntervalDate = System.currentTimeMillis() > localSettings.showedTimes + detailTipsConfig.topicDetailShowDayInterval * 24 * 60 * 60 * 1000
        // index is zero-based here, hence the +1 before comparing it with the scroll count.
        val reachItemScrollCount = index + 1 >= detailTipsConfig.topicItemScrollCount
        // hasClicked is true only while no click is recorded, so a single recorded click stops the
        // tip.
        val hasClicked = !localSettings.isHasClick
        // Uses <, so the check fails once hasShowCount reaches topicDetailShowMaxCount.
        val hasShowMaxCount = localSettings.hasShowCount < detailTipsConfig.topicDetailShowMaxCount
        // enable is evaluated first, so a disabled config yields false whatever the counters say.
        return detailTipsConfig.enable && reachPageCount && reachIntervalDate && reachItemScrollCount && hasClicked && hasShowMaxCount
    }

    // 0: PK未开启；3: 当前类型开启emoji；2: 另一类型开启emoji；否则取配置
    public override fun getTopicUgcOptimizeType(isTrendsTopic: Boolean): Int {
        val isPkEnabled = ClassRegistry.require(PKTrendsService::class.java, 125, 2).pkConfig.isPkEnabled()
        if (!isPkEnabled) {
            return 0
        }
        // The requested type's emoji config takes precedence over the other type's, and both take
        // precedence over the remote optimize value.
        val enable = getTopicEmojiConfig(isTrendsTopic).enable
        if (enable) {
            return 3
        }
        val enable2 = getTopicEmojiConfig(!isTrendsTopic).enable
        if (enable2) {
            return 2
        }
        // The final fallback reads the trends setting for both topic types.
        return (SettingsAccessor.obtainSettings(ITopicSettings::class) as ITopicSettings).trendsTopicUgcOptimizeConfig
    }
}
