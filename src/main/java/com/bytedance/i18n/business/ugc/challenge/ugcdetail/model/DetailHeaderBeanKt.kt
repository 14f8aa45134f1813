/*
 * Converts each of the three header sources into a DetailHeaderBean and stamps a fixed detailType
 * tag for each source. Fields a source lacks keep the bean's null defaults.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.model

import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.BuzzTopic

fun UgcEffectChallengeHeaderResp.toDetailHeaderBean(music: BuzzMusic? = null) = DetailHeaderBean(
    id = effectId,
    title = title,
    posts = postCount,
    iconUrl = cover,
    shareUrl = shareUrl,
    buzzMusic = music,
    detailType = "effect"
)

/**
 * Unlike the effect mapper, this one has no default for music, and the song's authorName becomes
 * singer.
 */
fun UgcSongChallengeHeaderResp.toDetailHeaderBean(music: BuzzMusic?) = DetailHeaderBean(
    id = songId,
    singer = authorName,
    title = title,
    posts = postCount,
    iconUrl = cover,
    shareUrl = shareUrl,
    buzzMusic = music,
    detailType = "song"
)

/**
 * The topic id goes through toString() because the bean stores ids as String, and the description
 * becomes topicContent.
 */
fun BuzzTopic.toDetailHeaderBean(music: BuzzMusic?) = DetailHeaderBean(
    id = id.toString(),
    title = name,
    posts = talkCount,
    iconUrl = background,
    shareUrl = shareUrl,
    buzzMusic = music,
    topicContent = description,
    detailType = "challenge_topic"
)
