/*
 * Holds an optional discussion highlight id and an expand-all flag, defaulting to null and false.
 */
package com.bytedance.i18n.business.topic.framework.model

data class TopicDiscussionHighImprModel(
    val discussionHighlightImprId: Long? = null,
    val needExpandAll: Boolean = false
)
