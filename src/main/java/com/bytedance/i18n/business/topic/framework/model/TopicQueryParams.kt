/*
 * Topic id plus optional extra query key/value pairs; the list may be null.
 */
package com.bytedance.i18n.business.topic.framework.model

data class TopicQueryParams(
    val id: Long,
    val extraQuery: List<Pair<String, String>>?
)
