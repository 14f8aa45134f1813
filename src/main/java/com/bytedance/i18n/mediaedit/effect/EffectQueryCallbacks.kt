package com.bytedance.i18n.mediaedit.effect

import com.bytedance.i18n.mediaedit.effect.model.EffectModel

/**
 * The callbacks that a caller sets for the fetch of one effect; the resource manager calls the one
 * that fits the outcome.
 */
class EffectQueryCallbacks {
    var querySuccess: ((EffectModel?) -> Unit)? = null
        private set
    var queryFailed: ((EffectModel?, EffectQueryResult?) -> Unit)? = null
        private set
    var fetchSuccess: ((EffectModel?) -> Unit)? = null
        private set

    fun onQuerySuccess(block: (EffectModel?) -> Unit) {
        querySuccess = block
    }

    fun onQueryFailed(block: (EffectModel?, EffectQueryResult?) -> Unit) {
        queryFailed = block
    }

    fun onFetchSuccess(block: (EffectModel?) -> Unit) {
        fetchSuccess = block
    }
}
