/*
 * Declares the get/set pairs for feed state kept on the device: tip and guide counts and flags,
 * immersive-video choices, timestamps, preload strings, and several maps, lists and configs.
 * IFeedLocalSettings$$Impl binds each pair to one fixed storage key. It returns a fixed default
 * when nothing is stored or migrated, and keeps decoded copies of the map, list and config values.
 */
package com.bytedance.i18n.android.feed.settings;

import com.bytedance.i18n.android.feed.settings.config.PopLoginGroupConfig;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.feed.config.VideoPlayConfig;
import com.ss.android.buzz.multilike.resource.LottieLikeResourceItem;
import com.ss.android.buzz.multilike.resource.LottieResource;

import java.util.List;
import java.util.Map;

/**
 * The implementation reads and writes the keys of every pair below through one SettingsStorage
 * given to its constructor.
 */
@SettingsKey("feed_local_settings_keva")
public interface IFeedLocalSettings extends ILocalSettings {
    /**
     * @return 滤镜使用提示的已出现次数
     */
    int getFilterShowCount();

    /**
     * 设置滤镜使用提示的已出现次数
     */
    void setFilterShowCount(int showCount);

    /**
     * @return 效果使用提示的已出现次数
     */
    int getEffectShowCount();

    /**
     * 设置效果使用提示的已出现次数
     */
    void setEffectShowCount(int showCount);

    /**
     * @return 特效使用提示的已出现次数
     */
    int getStickerShowCount();

    /**
     * 设置特效使用提示的已出现次数
     */
    void setStickerShowCount(int showCount);

    /**
     * @return 模板使用提示的已出现次数
     */
    int getTemplateShowCount();

    /**
     * 设置模板使用提示的已出现次数
     */
    void setTemplateShowCount(int showCount);

    /**
     * @return CC模板编辑提示的已出现次数
     */
    int getCCTemplateEditShowCount();

    /**
     * 设置CC模板编辑提示的已出现次数
     */
    void setCCTemplateEditShowCount(int showCount);

    /**
     * @return CC不支持提示的已出现次数
     */
    int getCCUnsupportShowCount();

    /**
     * 设置CC不支持提示的已出现次数
     */
    void setCCUnsupportShowCount(int showCount);

    /**
     * @return 自动创作已出现次数
     */
    int getAutoGenerateVideoShowCount();

    /**
     * 设置自动创作视频已出现次数
     */
    void setAutoGenerateVideoShowCount(int showCount);

    /**
     * @return 风格使用提示的已出现次数
     */
    int getStyleShowCount();

    /**
     * 设置风格使用提示已出现次数
     */
    void setStyleShowCount(int showCount);

    /**
     * @return 音乐使用提示的已出现次数
     */
    int getMusicShowCount();

    /**
     * 设置音乐使用提示的已出现次数
     */
    void setMusicShowCount(int showCount);

    /**
     * @return mv使用提示的已出现次数
     */
    int getMVShowCount();

    /**
     * 设置mv使用提示的已出现次数
     */
    void setMVShowCount(int showCount);

    /**
     * @return 同一天新提示不显示次数
     */
    int getShowIntervalCount();

    /**
     * 设置同一天新提示不显示次数
     */
    void setShowIntervalCount(int intervalCount);

    /**
     * Stored under manage_rank_tip; returns false when nothing is stored.
     */
    boolean getManageRankTipShow();

    void setManageRankTipShow(boolean tipShow);

    /**
     * Int stored under happening_tip_show_time, default 0.
     */
    int getHappeningTipShowTime();

    void setHappeningTipShowTime(int time);

    /**
     * Stored under happening_tip_clicked, default false.
     */
    boolean getHappeningTipClicked();

    void setHappeningTipClicked(boolean tipClicked);

    /**
     * Long stored under last_topic_background_guid_show_time, default 0; the implementation does
     * not interpret the value.
     */
    long getLastTopicBackgroundGuideTimeStamp();

    void setLastTopicBackgroundGuideTimeStamp(long time);

    /**
     * @return 手动点击次数
     */
    int getDownloadClickCount();

    /**
     * 设置手动点击次数
     */
    void setDownloadClickCount(int downloadClickCount);

    /**
     * @return 未登录时，点击下载弹登录弹窗的宽松组配置
     */
    PopLoginGroupConfig getDownloadClickPopLoginLooseGroupConfig();

    /**
     * 设置未登录时，点击下载弹登录弹窗的宽松组配置
     */
    void setDownloadClickPopLoginLooseGroupConfig(PopLoginGroupConfig config);

    /**
     * @return 未登录时，点击下载弹登录弹窗的限制组配置
     */
    PopLoginGroupConfig getDownloadClickPopLoginRestrictedGroupConfig();

    /**
     * 设置未登录时，点击下载弹登录弹窗的限制组配置
     */
    void setDownloadClickPopLoginRestrictedGroupConfig(PopLoginGroupConfig config);

    /**
     * @return 第一次手动点击dig
     */
    boolean getFirstClickDig();

    /**
     * 设置第一次手动点击dig
     */
    void setFirstClickDig(boolean firstClickDig);

    /**
     * @return 用户最后一次下载分享的时间
     */
    long getLastDownloadShareTime();

    /**
     * Writes the long read back by getLastDownloadShareTime, under last_download_share_time.
     */
    void setLastDownloadShareTime(long time);

    /**
     * Key has_swipe_in_immersive, default false.
     */
    boolean getHasSwipeInImmersive();

    void setHasSwipeInImmersive(boolean hasSwipe);

    /**
     * Key has_entered_immersive, default false.
     */
    boolean getHasEnteredImmersiveBefore();

    void setHasEnteredImmersiveBefore(boolean hasEnterImmersive);

    /**
     * Key immersive_video_direct_vertical, default false.
     */
    boolean getIsImmersiveVideoDirectVertical();

    void setIsImmersiveVideoDirectVertical(boolean isImmersiveVideoDirectVertical);

    /**
     * Key immersive_vertical_search_entrance_tip_show; defaults to true.
     */
    boolean getImmersiveVerticalSearchEntranceTipShow();

    void setImmersiveVerticalSearchEntranceTipShow(boolean tipShow);

    /**
     * Key buzz_immersive_video_mute, default false.
     */
    boolean getIsImmersiveMute();

    void setIsImmersiveMute(boolean isMute);

    /**
     * Key auto_play_setting_key; defaults to true.
     */
    boolean getAutoPlay();

    void setAutoPlay(boolean autoPlay);

    /**
     * Long under follow_icon_tip_show_time, default 0.
     */
    long getFollowIconTipShowTime();

    void setFollowIconTipShowTime(long followIconTipShowTime);

    /**
     * String under share_guide_current_date, default empty; the implementation stores it as given.
     */
    String getShareGuideCurrentDate();

    void setShareGuideCurrentDate(String currentDate);

    /**
     * Key repost_new_bee_guide_bubble, default false.
     */
    boolean getRepostNewBeeBubbleGuideShow();

    void setRepostNewBeeBubbleGuideShow(boolean repostNewBeeBubbleGuideShow);

    /**
     * Key repost_new_bee_guide_dialog, default false.
     */
    boolean getRepostNewBeeDialogGuideShow();

    void setRepostNewBeeDialogGuideShow(boolean repostNewBeeDialogGuideShow);

    boolean getRepostNewBeeCommentGuideShow();

    /**
     * Despite its parameter name, this writes repost_new_bee_comment_guide.
     */
    void setRepostNewBeeCommentGuideShow(boolean repostNewBeeDialogGuideShow);

    /**
     * Key repost_video_immersive_slide_guide, default false.
     */
    boolean getRepostVideoImmersiveSlideGuideShow();

    void setRepostVideoImmersiveSlideGuideShow(boolean show);

    /**
     * @return 无网络提示上次展示时间
     */
    long getNoNetworkTipsShowTimes();

    /**
     * 设置无网络提示展示时间
     */
    void setNoNetworkTipsShowTimes(long showTimes);

    /**
     * @return 挑战气泡引导的id和点击与否的map
     */
    Map<String, Boolean> getChallengeBubbleGuideHasClickedMap();

    /**
     * 挑战气泡引导的id和点击与否的map
     */
    void setChallengeBubbleGuideHasClickedMap(Map<String, Boolean> challenges);

    /**
     * @return 挑战气泡引导的id和展示次数的map
     */
    Map<String, Integer> getChallengeBubbleGuideShowTimes();

    /**
     * 挑战气泡引导的id和展示次数的map
     */
    void setChallengeBubbleGuideShowTimes(Map<String, Integer> challenges);

    /**
     * @return 是否上传应用列表
     */
    boolean getShouldUploadAppList();

    /**
     * 是否上传应用列表
     */
    void setShouldUploadAppList(boolean upload);

    /**
     * @return 是否第一次上传应用列表
     */
    boolean getIsFirstUploadAppList();

    /**
     * 设置是否第一次上传应用列表
     */
    void setIsFirstUploadAppList(boolean isFirstUpload);

    /**
     * @return 第一次上传应用列表时间
     */
    long getFirstUploadAppListTime();

    /**
     * 设置第一次上传应用列表时间
     */
    void setFirstUploadAppListTime(long time);

    /**
     * @return 是否第一次从热点视频进入横版沉浸式视频流
     */
    boolean getIsFirstEnterFromHotVideo();

    /**
     * 设置是否第一次从热点视频进入横版沉浸式视频流
     */
    void setIsFirstEnterFromHotVideo(boolean firstEnter);

    /**
     * @return 是否第一次从热点视频进入竖版沉浸式视频流
     */
    boolean getIsFirstEnterVerticalFromHotVideo();

    /**
     * 设置是否第一次从热点视频进入竖版沉浸式视频流
     */
    void setIsFirstEnterVerticalFromHotVideo(boolean firstEnter);

    /**
     * Key has_show_feed_fans_broadcast_tips, default false.
     */
    boolean getHasShowFansBroadcastFeedTips();

    void setHasShowFansBroadcastFeedTips(boolean isShowFansBroadcastFeedTips);

    /**
     * @return 是否已上报站外参数
     */
    boolean isDidReportDeferredAppLink();

    /**
     * 设置是否已上报站外参数
     */
    void setDidReportDeferredAppLink(boolean reported);

    /**
     * String under preload_follow_card_str, default empty, stored without decoding.
     */
    String getPreloadFollowCardStr();

    void setPreloadFollowCardStr(String preloadFollowCardStr);

    /**
     * String under preload_popular_card_str, default empty.
     */
    String getPreloadPopularCardListStr();

    void setPreloadPopularCardListStr(String popularCardListStr);

    /**
     * String under preload_nearby_card_str, default empty.
     */
    String getPreloadNearbyCardStr();

    void setPreloadNearbyCardStr(String preloadNearbyCardStr);

    /**
     * Long under survey_last_display_gid, default 0.
     */
    long getSurveyLastDisplayGid();

    void setSurveyLastDisplayGid(long aLong);

    /**
     * Long under survey_last_display_time, default 0.
     */
    long getSurveyLastDisplayTime();

    void setSurveyLastDisplayTime(long aLong);

    /**
     * JSON map under feed_video_play_config; returns null when absent or unparsable.
     */
    Map<String, VideoPlayConfig> getFeedVideoPlayConfig();

    void setFeedVideoPlayConfig(Map<String, VideoPlayConfig> playConfig);

    /**
     * JSON list under like_lru_list, or null.
     */
    List<Long> getLRULikeList();

    void setLRULikeList(List<Long> playLRU);

    /**
     * @return 互动多彩表达资源
     */
    Map<Long, LottieResource> getMultiLikeResources();

    /**
     * Replaces the whole map stored under multi_like_resources and drops the decoded copy.
     */
    void setMultiLikeResources(Map<Long, LottieResource> map);

    Map<String, Boolean> getEnableShowPolarisToast();

    /**
     * Writes the key polaris_toast_show_map, which getEnableShowPolarisToast reads.
     */
    void setPolarisToastShow(Map<String, Boolean> map);

    /**
     * JSON list under multi_like_lottie_resources, or null.
     */
    List<LottieLikeResourceItem> getRemoteMultiLikeLottieResource();

    void setRemoteMultiLikeLottieResource(List<LottieLikeResourceItem> list);

    /**
     * JSON map under repost_new_bee_guide_bubble_id, separate from the boolean repost bubble flag.
     */
    Map<String, Boolean> getRepostNewBeeBubbleGuideShowIds();

    void setRepostNewBeeBubbleGuideShowIds(Map<String, Boolean> map);

    /**
     * JSON list under select_sub_language_userid_list, or null.
     */
    List<Long> getSelectSubLanguageUserIdList();

    void setSelectSubLanguageUserIdList(List<Long> list);

    /**
     * Key is_show_sub_language_card_without_login, default false.
     */
    boolean getIsRequestSubLanguagesCardWithoutLogin();

    void setIsRequestSubLanguagesCardWithoutLogin(boolean enabled);

    /**
     * Int under like_before_login_times, default 0.
     */
    int getLikeBeforeLoginTimes();

    void setLikeBeforeLoginTimes(int count);

    long getLikeBeforeLoginDate();

    /**
     * Parameter named count, stored as the long like_before_login_date; the getter defaults to -1.
     */
    void setLikeBeforeLoginDate(long count);

}
