package com.bytedance.i18n.mediaedit.oldmanager

import com.bytedance.i18n.mediaedit.oldmanager.model.EffectQueryParams

/**
 * The effect engine's resources as its earlier API asks them: effect lists and single effects.
 */
interface IEffectResourceManagerOld {
    fun queryResources(params: EffectQueryParams, callback: ((EffectQueryCallback) -> Unit)?)

    fun queryEffectList(params: EffectQueryParams, callback: ((EffectQueryCallback) -> Unit)?)

    fun requestEffect(effectId: String, callback: ((EffectDownloadCallback) -> Unit)?)

    fun getDownloadState(effectId: String): EffectDownloadState

    /** The callbacks that a caller sets for a query. */
    class EffectQueryCallback

    /** The callbacks that a caller sets for a download. */
    class EffectDownloadCallback

    enum class EffectDownloadState {
        NOT_FOUND,
        DOWNLOADED,
        DOWNLOADING
    }
}
