package com.bytedance.i18n.mediaedit.state.model

import com.bytedance.i18n.mediaedit.effect.model.EffectModel

/**
 * The effect that an editor panel has applied, or none.
 */
data class EffectState(val effectModel: EffectModel? = null)
