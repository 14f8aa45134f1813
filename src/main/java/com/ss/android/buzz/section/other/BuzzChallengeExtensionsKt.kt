/*
 * Extension helpers that turn a BuzzChallenge's fields into event integers or a detail-page
 * parameter object, plus a mapping from a position code and card type to a source name string.
 */
package com.ss.android.buzz.section.other

import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.sdk.core.utils.string.toJSONObjSafely
import com.ss.android.app.event.log.param.util.toEventInt
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.hasDynamicImageEffect
import com.ss.android.buzz.isDynamicImageChallenge

fun BuzzChallenge.toIsDynamicImageEventInt(): Int {
    return (isDynamicImageChallenge() || hasDynamicImageEffect()).toEventInt()
}

/**
 * Returns null when type or id is missing, or when id is not a valid Long. For example, id "12a"
 * makes toLong throw, and the catch yields null.
 */
fun BuzzChallenge.toUgcChallengeDetailParams(): UgcChallengeDetailParams? {
    val type = type ?: return null
    val id = id ?: return null
    return try {
        UgcChallengeDetailParams(type, id.toLong())
    } catch (ex: Exception) {
        null
    }
}

/**
 * Only the first effect info's extra is read as JSON. The result is 1 when template_force_photo is
 * exactly true, 0 when only status_template_type is present, and null otherwise, including when
 * there is no extra.
 */
fun BuzzChallenge.toTemplateForceChoosePhotoEventInt(): Int? {
    val firstEffectInfo = effectInfos?.firstOrNull()
    val extra = firstEffectInfo?.extra
    val extraObj = if (firstEffectInfo != null && extra != null) {
        extra.toJSONObjSafely()
    } else null
    val hasStatusTemplate = extraObj?.opt("status_template_type") != null
    return if (extraObj?.opt("template_force_photo") == true) 1
    else if (hasStatusTemplate) 0
    else null
}

/**
 * Positions 0, 1, 2, 3 and 6 map directly. For any other position the card type decides: 4 gives
 * "detail", and every other value, 3 included, gives "channel".
 */
fun resolveSourceName(position: Int, cardType: Int): String {
    return when (position) {
        0 -> "channel"
        6 -> "detail"
        2, 3 -> "immersive"
        1 -> "media_viewer"
        else -> {
            if (cardType == 3) "channel"
            else if (cardType == 4) "detail"
            else "channel"
        }
    }
}
