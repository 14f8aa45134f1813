/*
 * Declares the topic module's locally persisted values: int counters, boolean flags, long values
 * and two records, each with one getter and one setter. ITopicLocalSettings$$Impl backs each value
 * with its own storage key, falls back to a migration when the key is absent, and returns 0, false
 * or null when nothing is stored.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.bytedance.i18n.business.topic.general.impl.model.entity.EmojiActionRecord;
import com.bytedance.i18n.business.topic.general.impl.model.entity.TopicUnfollowedTopicsRecord;
import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.SettingsKey;

/**
 * Names this settings group for the settings framework; the per-value storage keys are spelled out
 * in the implementation.
 */
@SettingsKey("topic_local_settings_v2")
public interface ITopicLocalSettings extends ILocalSettings {
    int getEnterTopicDetailPageCount();

    boolean getHalfTopicDetailCloseTipShow();

    int getHasShowCount();

    int getPageCount();

    long getShowedTimes();

    boolean getTrendsPopularParticipateTipShow();

    boolean getTrendsTopicAfterFollowGuideShow();

    /**
     * May return null. The implementation hands out a cached instance, so changes to it persist
     * only through the setter.
     */
    EmojiActionRecord getTrendsTopicEmojiActionRecord();

    boolean getTrendsTopicEmojiEnter();

    boolean getTrendsTopicEmojiPanelShow();

    long getTrendsTopicFirstUnfollowedTopicRecord();

    boolean getTrendsTopicFollowButtonTipShow();

    int getTrendsTopicGuideClickCount();

    int getTrendsTopicParticipateTipShowNumber();

    long getTrendsTopicParticipateTipShowTime();

    TopicUnfollowedTopicsRecord getTrendsTopicUnfollowedTopicsRecord();

    /**
     * Pairs with setClickStatus, and getHasShowCount pairs with setShowCount; the other pairs
     * share their names.
     */
    boolean isHasClick();

    void setClickStatus(boolean hasClick);

    void setEnterTopicDetailPageCount(int count);

    void setHalfTopicDetailCloseTipShow(boolean show);

    void setPageCount(int count);

    void setShowCount(int count);

    void setShowedTimes(long times);

    void setTrendsPopularParticipateTipShow(boolean show);

    void setTrendsTopicAfterFollowGuideShow(boolean show);

    void setTrendsTopicEmojiActionRecord(EmojiActionRecord emojiActionRecord);

    void setTrendsTopicEmojiEnter(boolean enter);

    void setTrendsTopicEmojiPanelShow(boolean show);

    void setTrendsTopicFirstUnfollowedTopicRecord(long record);

    void setTrendsTopicFollowButtonTipShow(boolean show);

    void setTrendsTopicGuideClickCount(int count);

    void setTrendsTopicParticipateTipShowNumber(int number);

    void setTrendsTopicParticipateTipShowTime(long time);

    void setTrendsTopicUnfollowedTopicsRecord(TopicUnfollowedTopicsRecord topicUnfollowedTopicsRecord);
}
