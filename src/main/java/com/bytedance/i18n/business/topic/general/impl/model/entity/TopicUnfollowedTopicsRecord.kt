package com.bytedance.i18n.business.topic.general.impl.model.entity

import com.google.gson.annotations.SerializedName

/**
 * Stored as JSON: when the record's window began, and how many times each unfollowed topic's
 * follow guide has shown in it, by topic id.
 */
class TopicUnfollowedTopicsRecord(
    @SerializedName("time")
    val time: Long,
    @SerializedName("topics")
    val topics: MutableMap<Long, Int>
)
