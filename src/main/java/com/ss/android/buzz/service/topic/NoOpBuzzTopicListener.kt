/*
 * Implements BuzzTopicListener by ignoring each selected topic and doing nothing.
 */
package com.ss.android.buzz.service.topic

import com.ss.android.buzz.BuzzTopic

class NoOpBuzzTopicListener : BuzzTopicListener {
    override fun onTopicSelected(topic: BuzzTopic) = Unit
}
