/*
 * Declares the feed launch settings served by IFeedLaunchSettings$$Impl, where each method maps to
 * one storage key and default and updateSettings fills those keys from server JSON. Primitive
 * methods return booleans, ints or a long; the rest return config objects or string lists parsed
 * from stored JSON text.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.i18n.android.feed.immersive.ImmersiveRebrandingOptConfig;
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptConfig;
import com.bytedance.i18n.android.feed.settings.config.FeedConsumeOptV2Config;
import com.bytedance.i18n.android.feed.settings.config.HappeningFeedTipConfig;
import com.bytedance.i18n.android.feed.settings.config.ImmersiveComponentSplitV2Config;
import com.bytedance.i18n.android.feed.settings.config.OptRemoteFrameConfig;
import com.bytedance.i18n.android.feed.settings.config.RefactorImageVideoCardConfig;
import com.bytedance.i18n.android.feed.settings.config.VideoLayerRefactorConfig;
import com.bytedance.i18n.android.feed.settings.like.LikeBeforeLoginConfig;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.feed.framework.innercomponent.ScrollBlockConfig;
import com.ss.android.buzz.performance.VideoOptimizedConfig;
import com.ss.android.buzz.section.interactionbar.helper.WhatsAppAnimationSetting;
import com.ss.android.buzz.settings.comment.SpicyFastCommentConfig;
import com.ss.android.buzz.settings.repost.RepostOptExperimentConfig;
import com.ss.android.buzz.settings.video.VideoCardImprConfig;
import com.ss.android.buzz.viewpreload.HeloViewPreloaderConfig;

import java.util.List;

/**
 * The value launch_opt_settings is the prefix of the key string the implementation uses with its
 * SP holder for version, token and migration marks.
 */
@SettingsKey(value = "launch_opt_settings")
public interface IFeedLaunchSettings extends ISettings {
    /**
     * Pinned at first call in the implementation, separately from enableRebranding, so the two can
     * reflect different payloads.
     */
    int rebrandingParam();

    boolean enableRebranding();

    boolean enableShowSearchEntranceInVerticalImmersive();

    RepostOptExperimentConfig getRepostOptExperimentConfig();

    int profilePostVideoConfig();

    OptRemoteFrameConfig getOptRemoteFrameConfig();

    boolean getShowGalleryGIFVideo();

    WhatsAppAnimationSetting getWhatsAppAnimationSetting();

    int getFeedRepostRefactorStyle();

    List<String> getFastCommentSupportCategoryList();

    SpicyFastCommentConfig getFeedBusinessFastCommentConfig();

    /**
     * Re-read from storage on every call, defaulting to true.
     */
    public boolean getPbEnable();


    /**
     * Defaults to 5; a stored 0 is returned as 0.
     */
    int getBusinessFeedMaxLines();

    VideoOptimizedConfig getVideoOptimizedConfig();

    int activityTopicStyle();

    /**
     * The only long-valued member, defaulting to 2000.
     */
    long getGifWaitTimeout();

    RefactorImageVideoCardConfig refactorImageVideoCardInSection2Config();

    HappeningFeedTipConfig getHappeningFeedTipConfig();

    ScrollBlockConfig scrollBlockConfig();

    boolean multiLikeDownloadUseFeedShowTask();

    HeloViewPreloaderConfig heloViewPreloaderSetting();

    VideoCardImprConfig getVideoCardImprConfig();

    List<String> getUseNewFeedVideoCardCategories();

    boolean getBuzzPublishTimeEnable();

    boolean getShowTopicCardBackground();

    boolean enableFeedVideoPreload();

    boolean enableHomepageVideoPreload();

    boolean enableFeedArticleCardSplit();

    boolean enableDownloadChangeDrawableOnClick();

    FeedConsumeOptConfig feedConsumeOptConfig();

    FeedConsumeOptV2Config feedConsumeOptV2Config();

    boolean enableShowDownloadLoadingView();

    boolean downloadCollectSplitEnable();

    boolean getEnableFeedRcmReason();

    boolean getEnableImageLoadCancel();

    boolean enableFeedViewStubOpt();

    boolean feedSkeletonEnable();

    boolean enableOgcWebsiteShowCommentBar();

    LikeBeforeLoginConfig likeBeforeLoginConfig();

    ImmersiveRebrandingOptConfig immersiveRebrandingOptConfig();

    /**
     * Returns a config object rather than a boolean. It is not pinned, so it follows server
     * updates.
     */
    VideoLayerRefactorConfig isEnableVideoLayerRefactor();

    ImmersiveComponentSplitV2Config enableImmersiveComponentSplitV2();
}
