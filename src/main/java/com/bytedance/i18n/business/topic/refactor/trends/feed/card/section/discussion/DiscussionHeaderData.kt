/*
 * Holds the avatar URL, name and user id for a discussion header.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

class DiscussionHeaderData(
    val imageUrl: String? = null,
    val title: String? = null,
    val authorId: Long? = null
)
