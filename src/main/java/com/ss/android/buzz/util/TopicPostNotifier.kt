package com.ss.android.buzz.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Tells the topic pages that a post to a topic went up, so that the topic's feed can show it. */
object TopicPostNotifier {
    private val postedTopic = MutableLiveData<Long>()

    /** The id of the topic that a post last went to. */
    val lastPostedTopic: LiveData<Long> get() = postedTopic

    fun onTopicPostFinished(topicId: Long) {
        postedTopic.postValue(topicId)
    }
}
