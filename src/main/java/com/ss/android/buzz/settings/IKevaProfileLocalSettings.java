/*
 * Declares a getter and a setter for each profile-related local value, typed as int, long,
 * boolean, a HashMap keyed by Long, or BadgeConfig. In this document
 * IKevaProfileLocalSettings$$Impl implements it over a SettingsStorage with fallback to three
 * migration sources.
 */
package com.ss.android.buzz.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;
import com.ss.android.buzz.settings.config.ShowLimitConfig;
import com.ss.android.buzz.settings.config.EditPromptConfig;
import com.ss.android.buzz.settings.config.BadgeConfig;

import java.util.HashMap;

/**
 * Attaches the string profile_local_settings_keva to the interface through the SettingsKey
 * annotation.
 */
@SettingsKey(value = "profile_local_settings_keva")
public interface IKevaProfileLocalSettings extends ILocalSettings {
    /**
     * Map getters can return null when nothing is stored, storage is null, or the stored JSON does
     * not parse, so callers need a null check.
     */
    HashMap<Long, Long> getAnimationLastPlayTime();

    HashMap<Long, Long> getCommentLastShowTime();

    /**
     * Scalar getters never return null; in the implementation here an absent value gives 0, 0L or
     * false, except for getProfileFavoriteTipGuideShow, which gives true.
     */
    int getCreatorLevel();

    HashMap<Long, ShowLimitConfig> getCreatorProofBannerConfigs();

    long getEnterSelfProfilePageLastTime();

    long getFollowGuideLastModifyTime();

    HashMap<Long, Long> getFollowGuideLastShowTime();

    boolean getHasShownFollowVisitForumTips();

    HashMap<Long, Long> getImLastShowTime();

    boolean getLikedTabTipCardClose();

    boolean getOpinionTopicRedPointClick();

    long getOpinionTopicRedPointFirstShowTime();

    boolean getProfileFavoriteTipGuideShow();

    HashMap<Long, EditPromptConfig> getProfileGuideCardConfigs();

    HashMap<Long, Boolean> getProfileVideoTabShowMap();

    /**
     * Returns a single object rather than a map, and null when unset.
     */
    BadgeConfig getPromoteBadgeConfig();

    int getRecommendCardEmptyViewBindCount();

    boolean getShowEditProfilePercent();

    int getTodayEnterSelfProfilePageTimes();

    long getTopicEntranceDescShowTime();

    long getTopicEntranceRedPointShowTime();

    int getUgcEntranceEmptyViewBindCount();

    HashMap<Long, Long> getUgcLastShowTime();

    HashMap<Long, String> getUserHeloIDMap();

    /**
     * Map and BadgeConfig setters save a JSON snapshot of the argument; changing the object
     * afterwards does not change what is stored.
     */
    void setAnimationLastPlayTime(HashMap<Long, Long> hashMap);

    void setCommentLastShowTime(HashMap<Long, Long> hashMap);

    /**
     * Scalar setters overwrite the stored value at once; none of the methods here removes a value
     * to make it absent again.
     */
    void setCreatorLevel(int creatorLevel);

    void setCreatorProofBannerConfigs(HashMap<Long, ShowLimitConfig> hashMap);

    void setEnterSelfProfilePageLastTime(long enterSelfProfilePageLastTime);

    void setFollowGuideLastModifyTime(long followGuideLastModifyTime);

    void setFollowGuideLastShowTime(HashMap<Long, Long> hashMap);

    void setHasShownFollowVisitForumTips(boolean hasShownFollowVisitForumTips);

    void setImLastShowTime(HashMap<Long, Long> hashMap);

    void setLikedTabTipCardClose(boolean likedTabTipCardClose);

    void setOpinionTopicRedPointClick(boolean opinionTopicRedPointClick);

    void setOpinionTopicRedPointFirstShowTime(long opinionTopicRedPointFirstShowTime);

    void setProfileFavoriteTipGuideShow(boolean profileFavoriteTipGuideShow);

    void setProfileGuideCardConfigs(HashMap<Long, EditPromptConfig> hashMap);

    void setProfileVideoTabShowMap(HashMap<Long, Boolean> hashMap);

    void setPromoteBadgeConfig(BadgeConfig badgeConfig);

    void setRecommendCardEmptyViewBindCount(int recommendCardEmptyViewBindCount);

    void setShowEditProfilePercent(boolean showEditProfilePercent);

    void setTodayEnterSelfProfilePageTimes(int todayEnterSelfProfilePageTimes);

    void setTopicEntranceDescShowTime(long topicEntranceDescShowTime);

    void setTopicEntranceRedPointShowTime(long topicEntranceRedPointShowTime);

    void setUgcEntranceEmptyViewBindCount(int ugcEntranceEmptyViewBindCount);

    void setUgcLastShowTime(HashMap<Long, Long> hashMap);

    void setUserHeloIDMap(HashMap<Long, String> hashMap);
}
