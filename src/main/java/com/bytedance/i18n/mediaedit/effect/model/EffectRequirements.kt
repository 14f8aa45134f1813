package com.bytedance.i18n.mediaedit.effect.model

/**
 * What an effect needs from the engine before it can be applied.
 */
enum class EffectRequirements {
    REQUIREMENT_FACE_DETECT,
    REQUIREMENT_FACE_ATTRIBUTES,
    TT_AFTER_EFFECT,
    TT_FACE_EXTRA,
    TT_FACE
}
