package com.ss.android.buzz.service.topic

import com.ss.android.buzz.BuzzTopic

/** Told when the user picks a topic. */
interface BuzzTopicListener {
    fun onTopicSelected(topic: BuzzTopic)
}
