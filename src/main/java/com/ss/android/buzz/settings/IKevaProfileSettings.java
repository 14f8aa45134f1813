/*
 * Declares the profile settings read by the app, each getter backed by one storage key in the
 * implementing class. The annotation value is the prefix of the key under which the implementation
 * records its version and update state. It also carries style constants that match the int
 * getters' values.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.ss.android.buzz.settings.config.BackgroundReportConfig;
import com.ss.android.buzz.settings.config.GeckoAssetConfig;
import com.ss.android.buzz.settings.config.JustWatchedConfig;
import com.ss.android.buzz.settings.config.LinkConfig;
import com.ss.android.buzz.settings.config.PendantConfig;
import com.ss.android.buzz.settings.config.ProfileTopicEntranceTipStyleConfig;
import com.ss.android.buzz.settings.config.SubmitInfoConfig;
import com.ss.android.buzz.settings.profile.ProfileTabConfig;

/**
 * The value here matches the prefix of the interface-scoped key used throughout updateSettings in
 * the implementation.
 */
@com.bytedance.news.common.settings.api.annotation.a_2(a = "profile_app_settings_keva")
public interface IKevaProfileSettings extends ISettings {
    /**
     * Singleton holder reached through Companion; it declares no members.
     */
    final class ProfileSettingsCompanion {
        public static final ProfileSettingsCompanion INSTANCE = new ProfileSettingsCompanion();
    }

    ProfileSettingsCompanion Companion = ProfileSettingsCompanion.INSTANCE;

    /**
     * Value 0 is also the default getProfileIconListStyleConfig returns when nothing is stored.
     */
    int ICON_LIST_OLD_STYLE = 0;

    int ICON_LIST_NEW_STYLE = 1;

    /**
     * Interface fields are implicitly static final; getProfileViewpagerStyle returns 0 when
     * nothing is stored, not this value.
     */
    final int PROFILE_VIEWPAGER_STYLE_NEW = 1;

    JustWatchedConfig getProfileVideoTabJustWatchedConfig();

    boolean getProfilePolarisEntranceGeckoEnable();

    boolean getProfileTopicsTabRedPointEnable();

    /**
     * The implementation returns 1 when the key is absent.
     */
    int getBuzzProfileBackgroundType();

    boolean getProfileSkeletonEnable();

    String getProfileBlueVFaqUrl();

    boolean enableShowLikeCount();

    boolean enableProfileTag();

    boolean enableNonBinaryTag();

    boolean accountStatusDialogEnable();

    /**
     * Parsed from stored JSON and cached until a push replaces the key.
     */
    GeckoAssetConfig getProfileBackgroundFromGecko();

    ProfileTabConfig getProfilePostEmptyViewConfig();

    String getProfileBlockedFaqUrl();

    ProfileHeaderStyleConfig getProfileHeaderStyleConfig();

    int getProfileIconListStyleConfig();

    LinkConfig getCreatorProofBannerShowConfig();

    /**
     * 收藏tab的风格
     * 0为默认样式
     */
    int getProfileFavoriteTabStyle();

    SubmitInfoConfig showCelebrityInfo();

    boolean enableDroppedArticle();

    boolean enableProfilePageState();

    boolean enableProfilePolarisEntrance();

    boolean getBuzzHeloIDEnable();

    boolean getEnableHeloIdGuidance();

    PendantConfig getAvatarPendantConfig();

    boolean getProfileGalleryFeedLoadThumbnail();

    BackgroundReportConfig getProfileHeaderConfig();

    ProfileTopicEntranceTipStyleConfig getProfileTopicEntranceTipStyleConfig();

    boolean enablePromoteOpt();

    boolean enableShowNewAddNameDialogStyle();

    boolean enableShowNewBirthdayChooseDialogStyle();

    boolean enableShowNewEditPageDiscardDialogStyle();

    boolean getEnableNewProfileFollowRelation();

    int getProfileViewpagerStyle();

    int getProfileTabStyle();

    boolean enableShowRecommendFriendsCard();

    boolean getEnableProfileFollowBackButton();

    boolean enablePolarisIconNewStyle();;
}
