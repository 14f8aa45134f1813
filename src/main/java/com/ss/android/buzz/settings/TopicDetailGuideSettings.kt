/*
 * Guide settings for the topic detail page that Gson reads from the listed keys. Every parameter
 * has a default, so Kotlin adds a no-argument constructor and any key missing from the JSON keeps
 * its default.
 */
package com.ss.android.buzz.settings

import com.google.gson.annotations.SerializedName

class TopicDetailGuideSettings(
    @SerializedName("enable")
    val enable: Boolean = true,
    @SerializedName("enter_topic_detail_page_count")
    val enterTopicDetailPageCount: Int = 2,
    @SerializedName("topic_item_scroll_count")
    val topicItemScrollCount: Int = 3,
    @SerializedName("topic_detail_show_max_count")
    val topicDetailShowMaxCount: Int = 3,
    @SerializedName("topic_detail_show_day_interval")
    val topicDetailShowDayInterval: Int = 3
)
