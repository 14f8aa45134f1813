/*
 * Declares the feed's server-driven settings as getters of one ISettings interface, so the whole
 * group is read under a single settings key. The scalar getters return flags, counts, intervals
 * and texts. The rest return config objects, several of which have a matching class in the config,
 * immersive or preload packages whose create() builds the no-argument instance. Every member is a
 * getter without arguments, so callers can only read values through this interface, never change
 * them.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.i18n.android.feed.settings.config.FeedCardConsumeRecordConfig;
import com.bytedance.i18n.android.feed.settings.config.FeedCategoryPlayConfig;
import com.bytedance.i18n.android.feed.settings.config.JatoActivityGCConfigImpl;
import com.bytedance.i18n.android.feed.settings.config.LaunchOptSetting;
import com.bytedance.i18n.android.feed.settings.config.LowLevelMachineOptRecyclerViewConfig;
import com.bytedance.i18n.android.feed.settings.config.PlaybackListener;
import com.bytedance.i18n.android.feed.settings.immersive.ImmersiveVerticalUiConfig;
import com.bytedance.i18n.android.feed.settings.preload.FeedVideoPreloadModel;
import com.bytedance.i18n.android.feed.settings.preload.NitaPreloadConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.feed.config.FeatureConfig;
import com.ss.android.buzz.feed.repost.CommentAndRepostConfig;
import com.ss.android.buzz.feed.repost.RepostNewBeeGuideConfig;
import com.ss.android.buzz.section.challenge.AnchorShowCountConfig;
import com.ss.android.buzz.section.challenge.ChallengeBubbleGuideConfig;
import com.ss.android.buzz.section.challenge.ChallengeShowBubbleConfig;
import com.ss.android.buzz.section.trends.pk.settings.TrendsPkSettingConfig;

import java.util.List;

/**
 * Feed settings grouped under "feed_app_settings_v2". Each getter's storage key and default are
 * fixed in IFeedSettings$$Impl.
 */
@SettingsKey(value = "feed_app_settings_v2")
public interface IFeedSettings extends ISettings {
    boolean asyncSendRelatedTopicEvent();

    boolean dynamicStickerNeedSendEvent();

    boolean enableDoubleClickGuide();

    boolean enableImmersiveFeedPayload();

    boolean enableImmersiveMeasureOpt();

    boolean enableImmersiveRelationLabelUseNewStyle();

    boolean enableImmersiveSwipeGuide();

    boolean enablePreloadRelatedTopicSectionView();

    boolean enableSwipeDownAnimator();

    boolean enabledDroppedArticle();

    boolean fastCommentGifEnable();

    boolean getBuzzThumbnailEnable();

    int getDoubleClickLikeTimeGap();

    long getDownloadShareGuideInterval();

    int getEveryDayNoShowCount();

    boolean getIsDetailPageMediaAutoPause();

    boolean getIsEnableMyBestVideo();

    String getPKCardShareButtonText();

    boolean getUgcShareGuideEnable();

    int getVideoListCardMoreCount();

    boolean isOptimizeVideoRetry();

    boolean isShowBlueIconEnable();

    boolean isVerticalImmersiveActionbarNewLocation();

    boolean isVideoAutoReplay();

    boolean shouldStopVideoWhenLogin();

    boolean userNameLengthAutoAdjust();

    boolean enableAddStreamRefreshCountParam();

    boolean enableDoubleClickDig();

    boolean enableImmersivePageState();

    boolean enableLynxCardHeightOPT();

    boolean enablePKModuleNewStyle();

    boolean enablePlayWhenScroll();

    boolean enableRepostVideoIntoImmersive();

    boolean enableShowBottomTabImmersive();

    boolean enableShowStatusBarInImmersive();

    boolean enableShowTrendsCommentWithBackground();

    boolean enableUseGodCommentShowTrendsComment();

    boolean enableVideoEntranceToRefactorService();

    String getActionbarStyleInBR();

    int getAudioPreloadSize();

    boolean getBottomBarStyle();

    boolean getEnableImmersiveRepostInsert();

    int getImmersiveCommentBoxStyle();

    int getImmersiveTopicEntranceStyle();

    int getShowPKArticlesCount();

    int getTrendsCommentMaxLines();

    int shareIconOpt();

    ChallengeBubbleGuideConfig challengeBubbleGuideConfig();

    /**
     * The flag is read through get() of JatoActivityGCConfigImpl, which returns its "enable"
     * field; the no-argument instance that HotTopicToImmersiveSettings.create() makes returns
     * false.
     */
    JatoActivityGCConfigImpl enableHotTopicToImmersiveVerticalConfig();

    FeedCardConsumeRecordConfig feedCardConsumeRecordConfig();

    FeatureConfig feedPayloadSetting();

    AnchorShowCountConfig getAnchorShowCountConfig();

    ChallengeShowBubbleConfig getBubbleShowConfig();

    CommentAndRepostConfig getCommentAndRepostConfig();

    /**
     * PlaybackListener is used as it stands to hold the login pop-up style for a download click;
     * DownloadClickPopLoginSettings.create() builds its no-argument instance.
     */
    PlaybackListener getDownloadClickPopLoginStyleConfig();

    /**
     * FeedCategoryPlaySettings.create() builds the no-argument FeedCategoryPlayConfig of this
     * type.
     */
    FeedCategoryPlayConfig getFeedCategoryPlayConfig();

    /**
     * FeedVideoPreloadSettings.create() builds the no-argument FeedVideoPreloadModel of this type.
     */
    FeedVideoPreloadModel getFeedVideoPreloadModel();

    /**
     * HeloWhiteListDomainSettings.create() gives an empty list of this type, so a domain check
     * against that list matches nothing.
     */
    List<String> getHeloWhiteListDomain();

    /**
     * LaunchOptSetting.getValue() returns a Boolean that may be null, so a caller must handle null
     * as well as true and false; its no-argument instance holds false.
     */
    LaunchOptSetting getImmersiveFPSPromotionConfig();

    /**
     * The enableBottomTabImmersive field of this config is separate from this interface's
     * enableShowBottomTabImmersive() flag, and each is read on its own.
     */
    LowLevelMachineOptRecyclerViewConfig getImmersiveFrameOpt();

    RepostNewBeeGuideConfig getRepostNewBeeGuideConfig();

    ImmersiveVerticalUiConfig immersiveVerticalUIOptimizeConfigV2();

    NitaPreloadConfig nitaPreloadConfig();

    TrendsPkSettingConfig pkCardOptimizeConfig();
}
