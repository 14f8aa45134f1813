/*
 * Snapshot of the hashtag page, taken at each event and written into its parameters by
 * putSmartParams.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

data class PageState(
    val publishType: String,
    val traceId: String,
    val clickBy: String,
    val pageName: String,
    val pageId: Int,
    val pageVisible: Boolean,
    val hasTitle: Boolean,
    val hasMedia: Boolean,
    val enableSmartTopic: Boolean
)
