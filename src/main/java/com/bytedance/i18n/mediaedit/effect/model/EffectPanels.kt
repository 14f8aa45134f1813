package com.bytedance.i18n.mediaedit.effect.model

/**
 * The effect engine's panels that the editors query.
 */
object EffectPanels {
    fun typeface() = "typeface"
}

/**
 * The effects of a panel's categories, category by category, each effect once.
 */
fun flattenEffects(categories: Map<EffectCategory, List<EffectModel>>): List<EffectModel> =
    categories.values.flatten().distinctBy { it.effectId }

/**
 * What the download events of the effects report as the effect's type.
 */
object EffectReporter {
    const val source = "effect"
}
