/*
 * Immutable values for the topic follow section: background image, topic name, optional count text
 * and follow state.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.section

import com.ss.android.buzz.BzImage

data class TopicNameWithFollowInfo(
    val image :BzImage?,
    val topicName: String,
    val showCountText: String?,
    val isFollowed: Boolean
)
