/*
 * Declares the contract for locally kept UGC editor state: flags, counters, times and strings,
 * each with a getter and, for most, a matching setter. IUgcLocalSettings$$Impl implements it by
 * giving every method a fixed storage key and a fixed default. It falls back to three migration
 * sources when storage does not yet hold a key.
 */
package com.bytedance.i18n.ugc.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * The annotation value names this settings group. The implementation receives its SettingsStorage
 * through its constructor.
 */
@SettingsKey(value = "ugc_local_settings_v2")
public interface IUgcLocalSettings extends ILocalSettings {
    /**
     * When nothing is stored or migrated, flag getters return the implementation's per-key
     * default, false or true. No method here tells an unset key apart from a stored value.
     */
    boolean getHadShownMakePostGuideWhenNeverPosted();

    boolean getHasClickTemplateEditImage();

    boolean getHasEnteredMv();

    boolean getHasEnteredStyleTemplate();

    boolean getHasEnteredTemplate();

    boolean getIsChosenSelectMultiItem();

    boolean getIsUGCOpened();

    boolean getNewUserStartedPreloadTask();

    boolean getSaveToAlblum();

    /**
     * Returns 0 in the implementation when neither storage nor any migration holds the value.
     */
    int getTopicLengthTipShowTime();

    boolean getUgcVideoEditFormatTipTriggerByNewUser();

    boolean getUgcVideoEditFormatTipTriggerByOutScope();

    int getUploadPhotoQualityOption();

    boolean isAutoMvTemplateEntryTipShown();

    boolean isBeautyBrightChanged();

    boolean isBeautySmoothChanged();

    boolean isCameraChanged();

    boolean isFirstShowFilterPanelThumbnail();

    boolean isFirstShowStickerPanelThumbnail();

    boolean isFirstShowStylePanelThumbnail();

    boolean isFrontCamera();

    boolean isMediaChooserAutoMvEntryTipShown();

    boolean isUgcAiMusicTipShown();

    boolean isUgcImageEnhanceTipShown();

    boolean isUgcImageStyleDialogShown();

    boolean isUgcImageStyleTipShown();

    boolean isUgcLongVideoTrimTipShown();

    boolean isUgcShownSmartTopicTip();

    boolean isUgcShownWatermarkTip();

    boolean isUgcStickerTipShown();

    boolean isUgcVeCoverShouldShowRecord();

    boolean isUgcVeEnterAlbumWithoutPermission();

    boolean isVEBeautifyShouldShow();

    boolean isVECoverShouldShow();

    boolean isVEEffectShouldShow();

    boolean isVEStickerShouldShow();

    /**
     * Each setter writes exactly one key; the implementation skips the write when its storage is
     * null.
     */
    void setAutoMvTemplateEntryTipShown(boolean value);

    void setFirstLaunchAtCurrentVersion(String value);

    void setFirstShowFilterPanelThumbnail(boolean value);

    void setFirstShowStickerPanelThumbnail(boolean value);

    void setFirstShowStylePanelThumbnail(boolean value);

    void setHadShownMakePostGuideWhenNeverPosted(boolean value);

    void setHasClickTemplateEditImage(boolean value);

    void setHasEnteredMv(boolean value);

    void setHasEnteredStyleTemplate(boolean value);

    void setHasEnteredTemplate(boolean value);

    void setIsBeautyBrightChanged(boolean value);

    void setIsBeautySmoothChanged(boolean value);

    void setIsCameraChanged(boolean value);

    void setIsChosenSelectMultiItem(boolean value);

    void setIsFrontCamera(boolean value);

    void setIsUgcShownWatermarkTip(boolean value);

    void setNewUserStartedPreloadTask(boolean value);

    void setSaveToAlblum(boolean value);

    void setTopicLengthTipShowTime(int value);

    void setUGCOpen(boolean value);

    void setUgcAiMusicTipShown(boolean value);

    void setUgcImageEnhanceTipShown(boolean value);

    void setUgcImageStyleDialogShown(boolean value);

    void setUgcImageStyleTipShown(boolean value);

    void setUgcLongVideoTrimTipShown(boolean value);

    void setUgcShownSmartTopicTip(boolean value);

    void setUgcStickerTipShown(boolean value);

    void setUgcVeCoverShouldShowRecord(boolean value);

    void setUgcVeEnterAlbumWithoutPermission(boolean value);

    void setUgcVideoEditFormatTipTriggerByNewUser(boolean value);

    void setUgcVideoEditFormatTipTriggerByOutScope(boolean value);

    void setUploadPhotoQualityOption(int value);

    void setVEBeautifyShouldShow(boolean value);

    void setVECoverShouldShow(boolean value);

    void setVEEffectShouldShow(boolean value);

    void setVEStickerShouldShow(boolean value);

    /**
     * The two beauty values default to 20 in the implementation, while the other int getters
     * default to 0.
     */
    int getUgcBeautyDefaultBright();

    int getUgcBeautyDefaultSmooth();

    void setUgcBeautyDefaultBright(int value);

    void setUgcBeautyDefaultSmooth(int value);

    /**
     * String getters return an empty string when nothing is stored or migrated.
     */
    String getEnterMVDefaultEffect();

    String getEnterMVDefaultEffectPreviewId();

    String getEnterMVDefaultEffectPreviewUrl();

    String getImageEnhancePermissionGrantedUids();

    long getLastArticleCreateTimeForUser();

    String getLastNewMVRecord();

    String getMakePostGuidePopTime();

    /**
     * Unset, this returns -1, while the other long getters return 0.
     */
    long getStartMVPreloadTime();

    void setEnterMVDefaultEffect(String value);

    void setEnterMVDefaultEffectPreviewId(String value);

    void setEnterMVDefaultEffectPreviewUrl(String value);

    void setImageEnhancePermissionGrantedUids(String value);

    void setLastArticleCreateTimeForUser(long value);

    void setLastNewMVRecord(String value);

    void setMakePostGuidePopTime(String value);

    void setMediaChooserAutoMvEntryTipShown(boolean value);

    void setStartMVPreloadTime(long value);

    long getVELastPostMVTime();

    void setVELastPostMVTime(long value);

    /**
     * Returns the String that setFirstLaunchAtCurrentVersion stored, not a boolean, or an empty
     * string when none exists.
     */
    String isFirstLaunchAtCurrentVersion();
}
