package com.bytedance.i18n.business.topic.framework.tracking

import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.params.EventParamHelper

/** A part of the topic page that takes the loaded topic and the page's event params. */
interface TopicEventAware {
    fun onTopicBound(topic: BuzzTopic?, eventHelper: EventParamHelper?)
}
