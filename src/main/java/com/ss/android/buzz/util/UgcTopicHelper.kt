package com.ss.android.buzz.util

/** Remembers the topic that the user has just created from the posting flow. */
object UgcTopicHelper {
    @Volatile
    var createdTopicId: Long = 0L
        private set

    fun onUgcTopicCreated(topicId: Long) {
        createdTopicId = topicId
    }
}
