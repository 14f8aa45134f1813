package com.bytedance.i18n.mediaedit.effect.model

/** The type names that an effect is reported under. */
object EffectTypes {
    fun sticker(): String = "sticker"
}
