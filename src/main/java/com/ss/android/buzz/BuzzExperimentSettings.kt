package com.ss.android.buzz

import com.ss.android.buzz.ugc.UgcGuideTipConfig
import com.ss.android.buzz.ugc.UgcStyleTemplateConfig

/** The experiment switches and values of the region's build. */
interface BuzzExperimentSettings {
    fun getTrendsLimit(): Int

    fun getDefaultTrendsType(): Int

    fun shouldShowAppInstall(): Boolean

    fun isUgcCampaignEnabled(): Boolean

    fun isGuessSearchEnabled(): Boolean

    fun isSearchGuessEnabled(): Boolean = isGuessSearchEnabled()

    fun isSearchLynxEnabled(): Boolean

    fun getSelectInterestOptimizeValue(): Int

    /** The interest picker's type in the experiment; 0 turns the picker off. */
    fun getSelectInterestDialogType(): Int = getSelectInterestOptimizeValue()

    fun isRebrandingEnabled(): Boolean

    fun getTrendsWidgetTrendTypeId(): Int

    fun getUgcStyleTemplateConfig(): UgcStyleTemplateConfig

    fun getUgcGuideTipConfig(): UgcGuideTipConfig

    fun isCommentRepostAnimGuideEnabled(): Boolean

    fun isJustWatchedEnabled(): Boolean

    fun isVELiteEffectEditorEnabled(): Boolean
}
