package com.bytedance.i18n.ugc.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Per-device UGC flags, numbers and strings kept through the settings framework. Each getter has a
 * setter that writes the same stored key. The method names of a pair do not always match, so find
 * the partner by key before renaming either side.
 */
@SettingsKey(value = "ugc_local_settings_v2")
public interface IUgcLocalSettings extends ILocalSettings {
    boolean getHadShownMakePostGuideWhenNeverPosted();

    boolean getHasClickTemplateEditImage();

    boolean getHasEnteredMv();

    boolean getHasEnteredStyleTemplate();

    boolean getHasEnteredTemplate();

    boolean getIsChosenSelectMultiItem();

    boolean getIsUGCOpened();

    boolean getNewUserStartedPreloadTask();

    /**
     * Paired with setSaveToAlblum. It returns true when nothing has been stored.
     */
    boolean getSaveToAlblum();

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

    /**
     * Returns true until false is stored.
     */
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

    void setAutoMvTemplateEntryTipShown(boolean bool);

    void setFirstLaunchAtCurrentVersion(String str);

    void setFirstShowFilterPanelThumbnail(boolean bool);

    void setFirstShowStickerPanelThumbnail(boolean bool);

    void setFirstShowStylePanelThumbnail(boolean bool);

    void setHadShownMakePostGuideWhenNeverPosted(boolean bool);

    void setHasClickTemplateEditImage(boolean bool);

    void setHasEnteredMv(boolean bool);

    void setHasEnteredStyleTemplate(boolean bool);

    void setHasEnteredTemplate(boolean bool);

    void setIsBeautyBrightChanged(boolean bool);

    void setIsBeautySmoothChanged(boolean bool);

    void setIsCameraChanged(boolean bool);

    void setIsChosenSelectMultiItem(boolean bool);

    void setIsFrontCamera(boolean bool);

    /**
     * Writes the value that isUgcShownWatermarkTip reads.
     */
    void setIsUgcShownWatermarkTip(boolean bool);

    void setNewUserStartedPreloadTask(boolean bool);

    void setSaveToAlblum(boolean bool);

    void setTopicLengthTipShowTime(int i);

    /**
     * Writes the value that getIsUGCOpened reads.
     */
    void setUGCOpen(boolean bool);

    void setUgcAiMusicTipShown(boolean bool);

    void setUgcImageEnhanceTipShown(boolean bool);

    void setUgcImageStyleDialogShown(boolean bool);

    void setUgcImageStyleTipShown(boolean bool);

    void setUgcLongVideoTrimTipShown(boolean bool);

    void setUgcShownSmartTopicTip(boolean bool);

    void setUgcStickerTipShown(boolean bool);

    void setUgcVeCoverShouldShowRecord(boolean bool);

    void setUgcVeEnterAlbumWithoutPermission(boolean bool);

    void setUgcVideoEditFormatTipTriggerByNewUser(boolean bool);

    void setUgcVideoEditFormatTipTriggerByOutScope(boolean bool);

    void setUploadPhotoQualityOption(int i);

    void setVEBeautifyShouldShow(boolean bool);

    void setVECoverShouldShow(boolean bool);

    void setVEEffectShouldShow(boolean bool);

    void setVEStickerShouldShow(boolean bool);

    /**
     * Both beauty defaults fall back to 20 when unset.
     */
    int getUgcBeautyDefaultBright();

    int getUgcBeautyDefaultSmooth();

    void setUgcBeautyDefaultBright(int num);

    void setUgcBeautyDefaultSmooth(int num);

    String getEnterMVDefaultEffect();

    String getEnterMVDefaultEffectPreviewId();

    String getEnterMVDefaultEffectPreviewUrl();

    String getImageEnhancePermissionGrantedUids();

    long getLastArticleCreateTimeForUser();

    String getLastNewMVRecord();

    String getMakePostGuidePopTime();

    /**
     * Returns -1 when nothing is stored or migrated. The other long values fall back to 0.
     */
    long getStartMVPreloadTime();

    void setEnterMVDefaultEffect(String str);

    void setEnterMVDefaultEffectPreviewId(String str);

    void setEnterMVDefaultEffectPreviewUrl(String str);

    void setImageEnhancePermissionGrantedUids(String str);

    void setLastArticleCreateTimeForUser(long j);

    void setLastNewMVRecord(String str);

    void setMakePostGuidePopTime(String str);

    void setMediaChooserAutoMvEntryTipShown(boolean bool);

    void setStartMVPreloadTime(long j);

    long getVELastPostMVTime();

    void setVELastPostMVTime(long j);

    /**
     * Returns a string despite its "is" prefix. It reads what setFirstLaunchAtCurrentVersion
     * stored and is empty when nothing has been stored or migrated.
     */
    String isFirstLaunchAtCurrentVersion();
}
