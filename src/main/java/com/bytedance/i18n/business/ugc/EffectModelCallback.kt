/*
 * Adapts the effect query callbacks to a CompletableDeferred: the first non-null model from query
 * or fetch success completes it, and a query failure without a model completes it with null. A
 * null success result is ignored.
 */
package com.bytedance.i18n.business.ugc

import com.bytedance.i18n.mediaedit.effect.EffectQueryCallbacks
import com.bytedance.i18n.mediaedit.effect.model.EffectModel

import kotlinx.coroutines.CompletableDeferred

class EffectModelCallback(
    private val effectModelDeferred: CompletableDeferred<EffectModel?>
) : (EffectQueryCallbacks) -> Unit {
    override fun invoke(effectQueryCallbacks: EffectQueryCallbacks) {
        effectQueryCallbacks.onQuerySuccess {
            it?.let { effectModelDeferred.complete(it) }
        }
        effectQueryCallbacks.onQueryFailed { effectModel, queryFailedResult ->
            effectModel ?: effectModelDeferred.complete(null)
        }
        effectQueryCallbacks.onFetchSuccess {
            it?.let { effectModelDeferred.complete(it) }
        }
    }
}
