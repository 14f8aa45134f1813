/*
 * Pairs a topic with its start index in text and derives end from the topic name's length.
 */
package com.bytedance.i18n.ugc.publish.title.bean

import com.ss.android.buzz.BuzzTopic

class TopicRange(val topic: BuzzTopic, val start: Int) {
    val end = start + topic.name.length

    override fun toString() = "{${topic.name}, $start}"
}
