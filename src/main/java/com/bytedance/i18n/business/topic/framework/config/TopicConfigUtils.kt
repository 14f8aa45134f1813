package com.bytedance.i18n.business.topic.framework.config

import com.bytedance.i18n.di.ClassRegistry

/** Helpers over the bound topic type configs. */
object TopicConfigUtils {
    /** The name of a topic type: the class its config parses topics into, for the debug label. */
    fun getTopicName(topicType: Int): String =
        ClassRegistry.iterator(TopicTypeConfig::class.java, 127, 3).asSequence()
            .firstOrNull { it.topicType == topicType }
            ?.topicClass?.simpleName
            ?: "unknown topic type $topicType"
}
