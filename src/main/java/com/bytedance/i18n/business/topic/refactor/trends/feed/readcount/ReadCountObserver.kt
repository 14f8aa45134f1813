package com.bytedance.i18n.business.topic.refactor.trends.feed.readcount

/**
 * Told when the posts read on a topic's page reach a threshold, with the count read. The registry
 * counts reads only, so the reading time and the count of posts in another language come as 0.
 */
abstract class ReadCountObserver {
    abstract fun onThresholdReached(currentCount: Long, totalDuration: Int, dislanguage: Int)

    /** This observer in the form that TopicReadCountRegistry takes. */
    val registryObserver: TopicReadCountRegistry.ReadCountObserver = object : TopicReadCountRegistry.ReadCountObserver {
        override fun onThresholdReached(topicId: Long, threshold: Int, count: Int) {
            onThresholdReached(count.toLong(), 0, 0)
        }
    }
}
