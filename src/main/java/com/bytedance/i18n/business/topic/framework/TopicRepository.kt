package com.bytedance.i18n.business.topic.framework

import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.google.gson.JsonObject
import com.ss.android.buzz.BuzzTopic
import com.ss.android.utils.networkenhance.valueobj.Resource

/** Turns a topic query's JSON answer into the topic it describes, or the error that it gives. */
interface TopicRepository {
    fun fetchTopic(key: TopicQueryParams, source: JsonObject, context: TopicQueryStrategy): Resource<BuzzTopic>
}
