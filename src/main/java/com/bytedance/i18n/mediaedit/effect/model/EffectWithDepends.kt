package com.bytedance.i18n.mediaedit.effect.model

/**
 * An effect with the effects that it needs loaded before it can be applied.
 */
data class EffectWithDepends(
    val effectModel: EffectModel,
    val depends: List<EffectModel> = emptyList()
)
