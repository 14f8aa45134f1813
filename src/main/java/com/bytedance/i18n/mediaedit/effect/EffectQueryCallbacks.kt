package com.bytedance.i18n.mediaedit.effect

import com.bytedance.i18n.mediaedit.effect.model.EffectModel

/**
 * The callbacks that a caller sets for the fetch of one effect, and for the download of its files;
 * the resource manager calls the one that fits the outcome.
 */
class EffectQueryCallbacks {
    var querySuccess: ((EffectModel?) -> Unit)? = null
        private set
    var queryFailed: ((EffectModel?, EffectQueryResult?) -> Unit)? = null
        private set
    var fetchSuccess: ((EffectModel?) -> Unit)? = null
        private set

    var downloadStart: (() -> Unit)? = null
        private set
    var downloadSuccess: ((EffectModel?) -> Unit)? = null
        private set
    var downloadFailure: ((EffectModel?, EffectQueryResult) -> Unit)? = null
        private set

    fun onDownloadStart(block: () -> Unit) {
        downloadStart = block
    }

    fun onSuccess(block: (EffectModel?) -> Unit) {
        downloadSuccess = block
    }

    fun onFailure(block: (EffectModel?, EffectQueryResult) -> Unit) {
        downloadFailure = block
    }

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
