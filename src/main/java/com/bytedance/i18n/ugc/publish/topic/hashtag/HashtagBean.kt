/*
 * One recommended hashtag with its topic and recommendation batch id.
 */
package com.bytedance.i18n.ugc.publish.topic.hashtag

import com.ss.android.buzz.BuzzTopic

data class HashtagBean(
    val id: Long,
    val hashtag: String,
    val buzzTopic: BuzzTopic,
    val recommendId: String
)
