/*
 * Reads and writes the local topic guide counters and flags, fetching ITopicLocalSettings again on
 * every access and keeping no state of its own. Two records are kept within a time window judged
 * by TimeIntervalChecker: an emoji action counter, and a per-topic map of unfollowed-topic show
 * counts. Each record is replaced by a fresh one stamped with the current time once its start time
 * falls outside the window. A separate first-unfollow timestamp governs the whole unfollowed-topic
 * check: canShowUnfollowedTopic allows display whenever that timestamp is outside the window, and
 * updateFirstUnfollowedTopicRecord restarts it. recordUnfollowedTopicShown supplies the counts
 * that the other two methods consult.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings

import com.bytedance.i18n.business.framework.services.api.time.TimeIntervalChecker
import com.bytedance.i18n.business.topic.general.impl.model.entity.EmojiActionRecord
import com.bytedance.i18n.business.topic.general.impl.model.entity.TopicUnfollowedTopicsRecord
import com.bytedance.i18n.common.settings.SettingsAccessor
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.buzz.settings.EmojiBarSetting

@ServiceBinding(value = EmojiBarSetting::class)
public class TopicGuideSettingsImpl : EmojiBarSetting, ITopicGuideSettings {
    /**
     * Each getter below reads the local setting of the same name directly, with no caching or
     * default applied here.
     */
    public override val hasShowCount: Int
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).hasShowCount
    public override val pageCount: Int
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).pageCount
    public override val trendsTopicGuideClickCount: Int
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicGuideClickCount
    public override val enterTopicDetailPageCount: Int
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).enterTopicDetailPageCount
    public override val trendsTopicParticipateTipShowTime: Long
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicParticipateTipShowTime
    public override val trendsTopicParticipateTipShowNumber: Int
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicParticipateTipShowNumber
    public override val trendsPopularParticipateTipShow: Boolean
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsPopularParticipateTipShow
    public override val halfTopicDetailCloseTipShow: Boolean
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).halfTopicDetailCloseTipShow
    public override val trendsTopicEmojiPanelShow: Boolean
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiPanelShow
    public override val trendsTopicEmojiEnter: Boolean
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiEnter
    public override val trendsTopicFollowButtonTipShow: Boolean
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicFollowButtonTipShow
    public override val trendsTopicAfterFollowGuideShow: Boolean
        get() = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicAfterFollowGuideShow
    /**
     * A stale or missing record counts as 0 but is not cleared; only recordTrendsTopicEmojiAction
     * replaces it.
     */
    public override fun getTrendsTopicEmojiActionCount(): Int {
        val record = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiActionRecord
        return if (record != null && ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).isWithinInterval(record.time, System.currentTimeMillis())) {
            record.count
        } else {
            0
        }
    }
    public override fun recordTrendsTopicEmojiAction() {
        val record = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiActionRecord
        if (record != null && ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).isWithinInterval(record.time, System.currentTimeMillis())) {
            // record.time is left unchanged, so the window stays anchored at the first action. For
            // example, actions at t0, t0+1h and t0+2h give a count of 3 if all fall within the
            // window that starts at t0.
            ++record.count
            // The mutated record is assigned back so the local settings setter receives the new
            // count.
            SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiActionRecord = record
        } else {
            // The first action, or the first after the window has lapsed, starts a new record with
            // a count of 1.
            SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiActionRecord = EmojiActionRecord(System.currentTimeMillis(), 1)
        }
    }
    public override fun setPageCount(pageCount: Int) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).pageCount = pageCount
    }
    public override fun setShowCount(pageCount: Int) {
        // The argument is passed on unchanged; nothing here checks it against pageCount.
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).setShowCount(pageCount)
    }
    public override fun setTrendsTopicGuideClickCount(pageCount: Int) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicGuideClickCount = pageCount
    }
    public override fun setEnterTopicDetailPageCount(count: Int) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).enterTopicDetailPageCount = count
    }
    public override fun setTrendsTopicParticipateTipShowNumber(count: Int) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicParticipateTipShowNumber = count
    }
    public override fun setTrendsTopicAfterFollowGuideShow(show: Boolean) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicAfterFollowGuideShow = show
    }
    public override fun setShowedTimes(time: Long) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).showedTimes = time
    }
    public override fun setTrendsTopicParticipateTipShowTime(time: Long) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicParticipateTipShowTime = time
    }
    public override fun setTrendsTopicEmojiPanelShow(show: Boolean) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiPanelShow = show
    }
    public override fun setTrendsTopicEmojiEnter(enter: Boolean) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicEmojiEnter = enter
    }
    public override fun setTrendsTopicFollowButtonTipShow(show: Boolean) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicFollowButtonTipShow = show
    }
    public override fun setTrendsPopularParticipateTipShow(show: Boolean) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsPopularParticipateTipShow = show
    }
    public override fun setHalfTopicDetailCloseTipShow(show: Boolean) {
        SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).halfTopicDetailCloseTipShow = show
    }
    public override fun canShowUnfollowedTopic(topicId: Long): Boolean {
        // 检查首次unfollow时间是否过期
        val firstUnfollowTime = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicFirstUnfollowedTopicRecord
        // A first-unfollow time outside the window means the whole record is treated as expired.
        if (!ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).isWithinInterval(firstUnfollowTime, System.currentTimeMillis())) {
            // 若整个记录过期则允许展示
            return true
        }

        val record = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicUnfollowedTopicsRecord
        return if (record != null && ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).isWithinInterval(record.time, System.currentTimeMillis())) {
            // Elvis binds tighter than >, so this evaluates (count ?: 0) > 1. A topic with a count
            // of 2 or more gives true, while a count of 1 or no entry gives false.
            record.topics[topicId] ?: 0 > 1
        } else {
            // A missing or expired per-topic record allows display.
            true
        }
    }
    public override fun recordUnfollowedTopicShown(topicId: Long) {
        val record = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicUnfollowedTopicsRecord
        if (record != null && ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).isWithinInterval(record.time, System.currentTimeMillis())) {
            // A topic id with no entry starts at 1, and an existing entry increases by 1, so 2
            // becomes 3.
            record.topics[topicId] = record.topics[topicId]?.plus(1) ?: 1
            SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicUnfollowedTopicsRecord = record
        } else {
            // The new map holds only this topic, so the counts in the expired record are dropped.
            SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicUnfollowedTopicsRecord = TopicUnfollowedTopicsRecord(System.currentTimeMillis(), hashMapOf(topicId to 1))
        }
    }
    public override fun updateFirstUnfollowedTopicRecord(topicId: Long) {
        // 该topic在有效记录内已超过1次则不更新
        val record = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicUnfollowedTopicsRecord
        // Only a valid record can stop the update; a missing or expired one always falls through
        // to the timestamp check.
        if(record != null && ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).isWithinInterval(record.time, System.currentTimeMillis())) {
            // This is the same (count ?: 0) > 1 test as in canShowUnfollowedTopic, so a count of 2
            // or more returns early.
            if (record.topics[topicId] ?: 0 > 1) {
                return
            }
        }

        // 整个记录过期则重置首次unfollow时间
        val firstUnfollowTime = SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicFirstUnfollowedTopicRecord
        // The timestamp is reset only after it has left the window, so repeated calls within the
        // window keep the original first-unfollow time.
        if (!ClassRegistry.require(TimeIntervalChecker::class.java, 76, 1).isWithinInterval(firstUnfollowTime, System.currentTimeMillis())) {
            SettingsAccessor.obtainLocalSettings(ITopicLocalSettings::class).trendsTopicFirstUnfollowedTopicRecord = System.currentTimeMillis()
        }
    }
}
