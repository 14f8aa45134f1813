/*
 * Keeps each post's last comment time in one concurrent map that records and reads share, so
 * either may run on any thread; recording a post again replaces its earlier time.
 */
package com.bytedance.i18n.business.service.feed.publish

import com.bytedance.i18n.di.ServiceBinding
import java.util.concurrent.ConcurrentHashMap

@ServiceBinding(CommentPublishRecorder::class)
class CommentPublishRecorderImpl : CommentPublishRecorder {
    private val publishTimes = ConcurrentHashMap<Long, Long>()

    /** A post without an id is not recorded. */
    override fun recordPublishTime(groupId: Long?, time: Long) {
        groupId?.let { publishTimes[it] = time }
    }

    override fun getPublishTime(groupId: Long?): Long? = groupId?.let { publishTimes[it] }
}
