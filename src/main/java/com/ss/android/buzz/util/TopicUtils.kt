package com.ss.android.buzz.util

/** The topic that feeds treat as current: the one the user has just created from the posting flow. */
object TopicUtils {
    fun getCurrentTopicId(): Long = UgcTopicHelper.createdTopicId
}
