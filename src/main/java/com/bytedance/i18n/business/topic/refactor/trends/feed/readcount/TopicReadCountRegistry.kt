/*
 * Counts distinct reader ids per topic and calls observers once a topic's count reaches their
 * threshold. observe checks the current count first, then stores the observer with its settings
 * and removes it when the owner is destroyed. addReader records a reader only while the topic has
 * observers, and when the set grows it passes the new size to notifyObservers.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.readcount

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object TopicReadCountRegistry {
    private val readersByTopic: MutableMap<Long, MutableSet<Long>> = mutableMapOf()

    /**
     * startFrom is the count at registration when the immediate check was skipped, otherwise 0; it
     * is subtracted before the count is compared with the threshold.
     */
    private data class ObserveInfo(
        val topicId: Long,
        val threshold: Int,
        val oneShot: Boolean,
        val startFrom: Int,
        val observer: ReadCountObserver
    )

    interface ReadCountObserver {
        fun onThresholdReached(topicId: Long, threshold: Int, count: Int)
    }

    fun ArrayList<String>.addTopicFeedReadCountComponent(): ArrayList<String> {
        return apply { add("TopicFeedReadCountComponent") }
    }

    fun getReadCount(topicId: Long): Int {
        return readersByTopic[topicId]?.size ?: 0
    }

    /**
     * Drops every entry for this observer under the topic, whatever its threshold, and does
     * nothing if the topic has no list.
     */
    fun removeObserver(topicId: Long, observer: ReadCountObserver) {
        observersByTopic[topicId] = observersByTopic[topicId]
            ?.filter { it.observer != observer }
            ?.toMutableList() ?: return
    }

    fun observe(
        lifecycleOwner: LifecycleOwner,
        topicId: Long,
        threshold: Int,
        oneShot: Boolean,
        skipImmediate: Boolean,
        observer: ReadCountObserver
    ) {
        val readCount = getReadCount(topicId)
        if (!skipImmediate && readCount >= threshold) {
            observer.onThresholdReached(topicId, threshold, readCount)
            // A one-shot observer that is already satisfied is not stored at all.
            if (oneShot) return
        }

        // Stops here for a destroyed owner, so nothing is stored for it.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeObserver(topicId, observer)
            }
        })

        // When the immediate check is skipped, only readers added after registration count
        observersByTopic.getOrPut(topicId) { mutableListOf() }
            .add(ObserveInfo(
                topicId = topicId,
                threshold = threshold,
                oneShot = oneShot,
                startFrom = if (skipImmediate) readCount else 0,
                observer = observer
            ))
    }

    fun addReader(topicId: Long, readerId: Long) {
        // Readers are only tracked while the topic has observers
        if (observersByTopic[topicId].isNullOrEmpty()) return
        val readers = readersByTopic[topicId]
        if (readers == null) {
            readersByTopic[topicId] = mutableSetOf(readerId)
            notifyObservers(topicId, 1)
        } else if (readers.add(readerId)) {
            notifyObservers(topicId, readers.size)
        }
    }

    private val observersByTopic: MutableMap<Long, MutableList<ObserveInfo>> = mutableMapOf()

    private fun notifyObservers(topicId: Long, count: Int) {
        observersByTopic[topicId]?.listIterator()?.run {
            while (hasNext()) {
                val next = next()
                // For example, with startFrom 5 and threshold 3, the observer fires when the set
                // reaches 8, with count 3. A repeating observer fires again on each later growth,
                // and a one-shot observer is removed through the iterator.
                val readCount = count - next.startFrom
                if (next.threshold <= readCount) {
                    next.observer.onThresholdReached(topicId, next.threshold, readCount)
                    if (next.oneShot) {
                        remove()
                    }
                }
            }
        }
    }
}
