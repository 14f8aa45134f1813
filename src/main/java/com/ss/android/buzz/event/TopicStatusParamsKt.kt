package com.ss.android.buzz.event

import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Reads the topic status and whether the topic id was invalid from the helper; a key the helper
 * lacks keeps the field's value.
 */
fun TopicStatusEvents.RdTdTopicStatusEvent.parseTopicStatusParam(helper: EventParamHelper) {
    status = helper.getInt("topic_status", status)
    topicIdInvalid = helper.getInt("topic_id_invalid", topicIdInvalid)
}
