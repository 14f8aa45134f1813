/*
 * Holds the header data for a challenge detail page in one shape for effects, songs and topics,
 * with detailType recording which source filled it.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BzImage

data class DetailHeaderBean(
    val id: String,
    val title: String,
    val singer: String? = null, // for song
    val posts: Long,
    val iconUrl: BzImage?,
    val shareUrl: String?,
    val buzzMusic: BuzzMusic? = null,
    val topicContent: String? = null,// for challenge_topic
    val detailType: String // effect/song/challenge_topic
)
