/*
 * Gson-mapped search result carrying `session_id`, panel tabs and a `topic_list` of `BuzzTopic`.
 * Every field is nullable and defaults to null.
 */
package com.bytedance.i18n.search.ugc.topic.model

import com.bytedance.i18n.search.model.SearchBaseModel
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzTopic

class TopicSearchResult(
        @SerializedName("session_id")
        var sessionId: Long? = null,
        @SerializedName("tabs")
        val tabs: List<PanelTabData>? = null,
        @SerializedName("topic_list")
        val topicList: List<BuzzTopic>? = null) : SearchBaseModel()
