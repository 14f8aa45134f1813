package com.bytedance.i18n.mediaedit.effect

import com.bytedance.i18n.mediaedit.effect.model.EffectCategory
import com.bytedance.i18n.mediaedit.effect.model.EffectModel

/**
 * The callbacks that a caller sets for a panel's categories; the resource manager calls the one
 * that fits the outcome: the effects of each category, with whether they came from the cache, no
 * category at all, or a failure.
 */
class EffectCategoryCallbackConfig {
    var success: ((Map<EffectCategory, List<EffectModel>>, Boolean) -> Unit)? = null
        private set
    var empty: (() -> Unit)? = null
        private set
    var fail: ((EffectQueryResult) -> Unit)? = null
        private set

    fun onSuccess(block: (Map<EffectCategory, List<EffectModel>>, Boolean) -> Unit) {
        success = block
    }

    fun onEmpty(block: () -> Unit) {
        empty = block
    }

    fun onFail(block: (EffectQueryResult) -> Unit) {
        fail = block
    }
}
