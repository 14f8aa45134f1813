package com.bytedance.i18n.ugc.simple.editor

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.generic.a_2

/**
 * Round angle
 */
object PlayMusicRounding : (a_2) -> Unit {
    override fun invoke(builder: a_2) {
        // Stateless object, so one shared instance rounds every cover.
        builder.a(RoundingParams.e())
    }

}
