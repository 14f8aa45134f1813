/*
 * Maps the emoji bar setting's guide accessors onto the topic guides' own counters and flags, so a
 * caller holding an EmojiBarSetting reads and writes topic guide state. The members without a body
 * are left to the implementing class. Each override with a body forwards to one of them, and the
 * remaining EmojiBarSetting members get fixed values.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings

import com.ss.android.buzz.settings.EmojiBarSetting

/**
 * What the topic pages' guides have shown so far, as [TopicGuideSettingsImpl] keeps it in
 * [ITopicLocalSettings]. The guide helpers of [EmojiBarSetting] that name the same state read and
 * write it here; the emoji bar's own members that the topic guides don't keep stay at rest.
 */
interface ITopicGuideSettings : EmojiBarSetting {
    val hasShowCount: Int
    val pageCount: Int
    val trendsTopicGuideClickCount: Int
    val enterTopicDetailPageCount: Int
    val trendsTopicParticipateTipShowTime: Long
    val trendsTopicParticipateTipShowNumber: Int
    val trendsPopularParticipateTipShow: Boolean
    val halfTopicDetailCloseTipShow: Boolean
    val trendsTopicEmojiPanelShow: Boolean
    val trendsTopicEmojiEnter: Boolean
    val trendsTopicFollowButtonTipShow: Boolean
    val trendsTopicAfterFollowGuideShow: Boolean

    fun getTrendsTopicEmojiActionCount(): Int
    fun recordTrendsTopicEmojiAction()
    fun setPageCount(pageCount: Int)
    /**
     * setShowCount is redeclared without a body, so the implementing class must supply it.
     */
    override fun setShowCount(pageCount: Int)
    fun setTrendsTopicGuideClickCount(pageCount: Int)
    fun setEnterTopicDetailPageCount(count: Int)
    fun setTrendsTopicParticipateTipShowNumber(count: Int)
    fun setTrendsTopicAfterFollowGuideShow(show: Boolean)
    fun setShowedTimes(time: Long)
    fun setTrendsTopicParticipateTipShowTime(time: Long)
    fun setTrendsTopicEmojiPanelShow(show: Boolean)
    fun setTrendsTopicEmojiEnter(enter: Boolean)
    fun setTrendsTopicFollowButtonTipShow(show: Boolean)
    fun setTrendsPopularParticipateTipShow(show: Boolean)
    fun setHalfTopicDetailCloseTipShow(show: Boolean)
    /**
     * These three are keyed by topic id. How often an unfollowed topic's guide may show is left to
     * the implementing class.
     */
    fun canShowUnfollowedTopic(topicId: Long): Boolean
    fun recordUnfollowedTopicShown(topicId: Long)
    fun updateFirstUnfollowedTopicRecord(topicId: Long)

    /**
     * setFollowGuideShown passes its flag to setTrendsTopicAfterFollowGuideShow, and
     * isAfterFollowGuideShown reads trendsTopicAfterFollowGuideShow. The follow-tip pair below
     * forwards to the follow-button members in the same way.
     */
    override fun isAfterFollowGuideShown(): Boolean = trendsTopicAfterFollowGuideShow
    override fun setFollowGuideShown(shown: Boolean) = setTrendsTopicAfterFollowGuideShow(shown)
    override fun isFollowTipShown(): Boolean = trendsTopicFollowButtonTipShow
    override fun setFollowTipShown(shown: Boolean) = setTrendsTopicFollowButtonTipShow(shown)
    /**
     * The participate tip's count and last show time forward to the trends participate-tip number
     * and time.
     */
    override fun getParticipateTipShowCount(): Int = trendsTopicParticipateTipShowNumber
    override fun setParticipateTipShowCount(count: Int) = setTrendsTopicParticipateTipShowNumber(count)
    override fun getParticipateTipLastShowTime(): Long = trendsTopicParticipateTipShowTime
    override fun setParticipateTipLastShowTime(time: Long) = setTrendsTopicParticipateTipShowTime(time)
    /**
     * These return the same two values as getParticipateTipShowCount and
     * getParticipateTipLastShowTime above.
     */
    override fun getShowCount(): Int = trendsTopicParticipateTipShowNumber
    override fun getLastShowTime(): Long = trendsTopicParticipateTipShowTime
    /**
     * The guide's click count is the trends topic guide click count, both read and written.
     */
    override fun getClickCount(): Int = trendsTopicGuideClickCount
    override fun setClickCount(count: Int) = setTrendsTopicGuideClickCount(count)
    // The emoji entry was used.
    override fun setEnabled(b: Boolean) = setTrendsTopicEmojiEnter(b)

    /**
     * From here on, the getters return 0 or 0L and the setters discard their argument, so a value
     * written is never read back.
     */
    override fun getRetryCount(): Int = 0
    override fun setRetryCount(i: Int) {}
    override fun setLastTimestamp(l: Long) {}
    override fun getMaxCount(): Int = 0
    override fun setMaxCount(i: Int) {}
    override fun setIntervalMillis(l: Long) {}
    override fun setVisible(b: Boolean) {}
    override fun getStatus(): Int = 0
    override fun setStatus(i: Int) {}
    override fun setCompleted(b: Boolean) {}
    /**
     * isExpired ignores the time it is given and answers false.
     */
    override fun isExpired(l: Long): Boolean = false
    override fun getPriority(): Int = 0
    override fun setPriority(i: Int) {}
    override fun setDelayMillis(l: Long) {}
    override fun setActive(b: Boolean) {}
    override fun getTimestamp(): Long = 0L
    override fun setLevel(i: Int) {}
    override fun setTimestamp(l: Long) {}
    override fun setChecked(b: Boolean) {}
    override fun getLevel(): Int = 0
    override fun setNotified(b: Boolean) {}
    /**
     * Every availability and state check from here to isDisabled answers false, and reset changes
     * nothing.
     */
    override fun isSupported(): Boolean = false
    override fun isAvailable(): Boolean = false
    override fun isReady(): Boolean = false
    override fun isAllowed(): Boolean = false
    override fun getVersion(): Int = 0
    override fun reset() {}
    override fun isPending(): Boolean = false
    override fun isDisabled(): Boolean = false
}
