/*
 * Answers the posting flow's feature questions from one UgcConfig fetched through SettingsManager.
 * Each nullable config field falls back to a fixed value through the elvis operator.
 * UgcSettingsHolder mirrors part of the same answers. holder, instance and settings all return
 * that one object, so callers get identical values whichever name they use.
 */
package com.bytedance.i18n.ugc.settings

import com.bytedance.i18n.common.settings.SettingsManager
import com.ss.android.application.ugc.UgcConfig

/**
 * Facade over the UGC settings. Flags that a field of {@link UgcConfig} backs read it on every
 * access; the others have no server value and keep their default, off.
 */
object UgcSettings {
    private val config: UgcConfig
        get() = SettingsManager.obtainSettings(IUgcSettings::class).ugcSettings

    /**
     * Three names for the same object; none of them creates a new holder.
     */
    val holder: UgcSettingsHolder get() = UgcSettingsHolder
    val instance: UgcSettingsHolder get() = UgcSettingsHolder
    val settings: UgcSettingsHolder get() = UgcSettingsHolder

    /**
     * When the server gives no smartTopicCount, five is used. The smart-topic fetch passes this as
     * its page size.
     */
    val smartMVListPageSize: Int get() = config.smartTopicCount ?: 5
    val isMediaVisible: Boolean get() = false
    val isVx: Boolean get() = false
    val isV4Trouble: Boolean get() = false
    val isAiEnabled: Boolean get() = false
    /**
     * isVeliteEnabled, isVeLiteEnabled, isLiteEditEnabled and the holder's shouldUseVeLite all
     * read enableVideoEditLite, so they always agree.
     */
    val isVeliteEnabled: Boolean get() = config.enableVideoEditLite ?: false
    val isVeLiteEnabled: Boolean get() = config.enableVideoEditLite ?: false
    val isNewVeliteLayout: Boolean get() = false
    /**
     * Reads alwaysSendCommentWhenPost and is off when the server leaves that field out.
     */
    val isRepostCommentEnabled: Boolean get() = config.alwaysSendCommentWhenPost ?: false
    val isGalleryEnabled: Boolean get() = false
    val isDirectEditEnabled: Boolean get() = false
    /**
     * isChallengeMusicTipEnabled and isMusicChallengeTagEnabled both follow
     * enableMusicChallengeOpt and always match.
     */
    val isChallengeMusicTipEnabled: Boolean get() = config.enableMusicChallengeOpt ?: false

    fun enableNewPublishPage(): Boolean = config.enablePkPublishPage ?: false
    fun useNewPublishStyle(): Boolean = false
    fun isNewStyleEnabled(): Boolean = false
    fun isMusicAggregationEnabled(): Boolean = false
    fun isTemplateAggregationEnabled(): Boolean = false
    fun isMvAggregationEnabled(): Boolean = false
    fun isLiteEditEnabled(): Boolean = config.enableVideoEditLite ?: false
    fun isWheelGradientDisabled(): Boolean = false
    fun isVeMakerDisabled(): Boolean = false
    fun isUploadProgressEnabled(): Boolean = false
    fun isUgcKit(): Boolean = false
    fun isUgcKitIi(): Boolean = false
    fun isUgcInspirationTextEnable(): Boolean = false
    fun isSwitchSmartTopic(): Boolean = config.enableSmartTopic ?: false
    fun isMusicChooserNew(): Boolean = false
    /**
     * Tab zero when defaultUgcTab is unset.
     */
    fun getTabMode(): Int = config.defaultUgcTab ?: 0
    fun enablePublishGuide(): Boolean = config.enablePublishGuide ?: false
    fun enablePublishPageGuide(): Boolean = config.enableShowGuideOfMakingPost ?: false
    fun useVeMakerLite(): Boolean = false
    fun useNewTextComponent(): Boolean = config.enableStyleComponent ?: false
    fun musicMuxingEnabled(): Boolean = false
    fun isVideoMusicEnabled(): Boolean = false
    fun isPictureMusicEnabled(): Boolean = false
    fun isTopicPickerEnabled(): Boolean = config.enablePostEditTopic ?: false
    fun isMentionPickerEnabled(): Boolean = config.enablePostEditMention ?: false
    fun isTemplateChallengeTagEnabled(): Boolean = config.enableMaterialTemplateChallengeTag ?: false
    fun isMusicChallengeTagEnabled(): Boolean = config.enableMusicChallengeOpt ?: false
    fun isShowHashtagCrossIcon(): Boolean = false
    fun isNewTextEntranceEnabled(): Boolean = false
    fun isNewPanelLayoutEnabled(): Boolean = false
    fun isNewLayoutEnabled(): Boolean = false
    fun isNewLayout(): Boolean = false
    fun isFeatureEnabled(): Boolean = false
    fun isEncryptRepostIdEnabled(): Boolean = false
    fun isBizTryMusicEnabled(): Boolean = false
    fun isAiMusicTipEnabled(): Boolean = false
    fun indexUseNewBottomUI(): Boolean = false
    fun indexEnableCreationArgs(): Boolean = false
    /**
     * No delay, zero, when smartTopicDelay is missing.
     */
    fun getSmartTopicRefreshDelay(): Int = config.smartTopicDelay ?: 0
    fun getPublishSource(): Int = 0
    /**
     * Reads maxTrendTopics with a default of three. The holder's method of the same name returns
     * the same value.
     */
    fun getAudioBitrateLevel(): Int = config.maxTrendTopics ?: 3
    fun getMusicBarUiType(): Int = 0
    fun enableUgcTitle(): Boolean = false
    fun enableTemplateEffectPreview(): Boolean = config.enableMaterialTemplatePreview ?: false
    fun enableMvEffectPreview(): Boolean = false
    fun enableRememberMultiSelect(): Boolean = config.enableSetAlbumMultiSelectByLastStatus ?: false
    fun enableOptionMultiSelect(): Boolean = config.enableMultiSelectionCheckbox ?: false
    fun enablePassThroughDirectPost(): Boolean = false
    fun enableExtraTouchSlop(): Boolean = false
    /**
     * Reads useCreateForumSceneParam, the same field as the holder's isFirstEnabled.
     */
    fun enableCreateForumScene(): Boolean = config.useCreateForumSceneParam ?: false
    fun enableBottomPanelSpace(): Boolean = config.enableBottomNextButton ?: false
    fun enableAlbumCover(): Boolean = false
    fun disableCompress(): Boolean = false

    // challenge tag filters
    fun getStartOffset(): Boolean = false
    fun getCdnHost(): Boolean = false
    fun getVideoBitrateLevel(): Boolean = false
    fun getReadTimeout(): Boolean = false
    fun getRefreshInterval(): Boolean = false

    /**
     * The holder form of the facade, for callers that take it through holder, instance or settings.
     */
    object UgcSettingsHolder {
        /**
         * Delegates to getPublishSource, which returns zero whatever the config holds.
         */
        val source: Int get() = getPublishSource()
        val skipVideoTrim: Boolean get() = false

        fun isMediaVisible(): Boolean = UgcSettings.isMediaVisible
        /**
         * The only field-backed flag that defaults to true: an absent enableBDUploader reads as
         * enabled.
         */
        fun isDebugEnabled(): Boolean = config.enableBDUploader ?: true
        /**
         * Returns an Int read from topicLengthTipTimes, zero when absent. The outer
         * getStartOffset, by contrast, returns Boolean false.
         */
        fun getStartOffset(): Int = config.topicLengthTipTimes ?: 0
        fun getIsPrefetchEnabled(): Boolean = config.enableUploadGif ?: false
        fun getAudioBitrateLevel(): Int = config.maxTrendTopics ?: 3
        /**
         * Five when maxTopics is unset.
         */
        fun getTopicCount(): Int = config.maxTopics ?: 5
        fun isTopicEnabled(): Boolean = config.enablePostEditTopic ?: false
        fun isNewCaptureEnabled(): Boolean = false
        fun isDarkTheme(): Boolean = false
        fun isLinkPreviewEnabled(): Boolean = false
        fun isMoreButtonEnabled(): Boolean = false
        fun isMoreMenuEnabled(): Boolean = false
        fun isArticleLoadDisabled(): Boolean = false
        fun shouldUseVeLite(): Boolean = config.enableVideoEditLite ?: false
        /**
         * Property form of shouldUseVeLite, so both read the same field.
         */
        val isVeLite: Boolean get() = shouldUseVeLite()
        /**
         * Always true, independent of the server config.
         */
        fun isNewEntranceLayout(): Boolean = true
        fun isTemplatePreviewEnabled(): Boolean = false
        fun shouldUseMusicForEdit(): Boolean = false
        fun isLynxVeMakerEnabled(): Boolean = false
        fun isVeMakerWithMusicAttchEnabled(): Boolean = false
        fun isFirstEnabled(): Boolean = config.useCreateForumSceneParam ?: false
        fun isSecondEnabled(): Boolean = false
    }
}
