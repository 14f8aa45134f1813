package com.ss.android.buzz.section.other

import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.ss.android.buzz.BuzzChallenge

/** The codes and names that the challenge tag's events report, and the detail page it opens. */
object ChallengeTagEventHelper {
    /**
     * The kind of the challenge: 1 a camera prop (effect, sticker, filter, style), 2 a template
     * (template, generate_video, bg_template, meme, cc types), 3 a song, 4 a topic, 0 any other.
     */
    fun getTypeCode(challenge: BuzzChallenge): Int = when (challenge.type) {
        BuzzChallenge.TYPE_EFFECT, BuzzChallenge.TYPE_STICKER, BuzzChallenge.TYPE_FILTER, BuzzChallenge.TYPE_STYLE -> 1
        BuzzChallenge.TYPE_MV, BuzzChallenge.TYPE_AUTO_MV, BuzzChallenge.TYPE_EFFECT_TEMPLATE,
        BuzzChallenge.TYPE_MATERIAL_TEMPLATE, BuzzChallenge.CC_TEMPLATE_EDIT, BuzzChallenge.CC_UNSUPPORT -> 2
        BuzzChallenge.TYPE_MUSIC -> 3
        BuzzChallenge.TYPE_ACTIVITY_TOPIC, BuzzChallenge.TYPE_CHALLENGE_TOPIC -> 4
        else -> 0
    }

    /** The number of effects the challenge carries, or null when it carries none. */
    fun getSubTypeCode(challenge: BuzzChallenge): Int? = challenge.effectInfos?.size?.takeIf { it > 0 }

    /**
     * Where the tag sits, from the tag's style and the card's style, as resolveSourceName reads
     * them: styles 2 and 3 are immersive, 1 the media viewer, 6 the detail page; otherwise
     * topStyle 4 is the detail page and any other the channel.
     */
    fun getSourceName(style: Int, topStyle: Int): String = when (style) {
        0 -> "channel"
        6 -> "detail"
        2, 3 -> "immersive"
        1 -> "media_viewer"
        else -> if (topStyle == 4) "detail" else "channel"
    }

    /** The detail page of the challenge, or null when its type or numeric id is missing. */
    fun toDetailParams(challenge: BuzzChallenge): UgcChallengeDetailParams? {
        val type = challenge.type ?: return null
        val id = challenge.id?.toLongOrNull() ?: return null
        return UgcChallengeDetailParams(type, id)
    }
}
