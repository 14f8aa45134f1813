/*
 * Implements IEffectResourceManagerOld inertly. queryResources, queryEffectList and requestEffect
 * have empty bodies and never call their callbacks. getDownloadState reports NOT_FOUND for every
 * id.
 */
package com.bytedance.i18n.mediaedit.noop

import com.bytedance.i18n.mediaedit.oldmanager.IEffectResourceManagerOld
import com.bytedance.i18n.mediaedit.oldmanager.model.EffectQueryParams

class NoopEffectResourceManagerOld : IEffectResourceManagerOld {
    override fun queryResources(
        params: EffectQueryParams,
        callback: ((IEffectResourceManagerOld.EffectQueryCallback) -> Unit)?
    ) {
    }

    override fun queryEffectList(
        params: EffectQueryParams,
        callback: ((IEffectResourceManagerOld.EffectQueryCallback) -> Unit)?
    ) {
    }

    /**
     * The id is not checked, and callback is never called.
     */
    override fun requestEffect(effectId: String, callback: ((IEffectResourceManagerOld.EffectDownloadCallback) -> Unit)?) {
    }

    override fun getDownloadState(effectId: String): IEffectResourceManagerOld.EffectDownloadState {
        return IEffectResourceManagerOld.EffectDownloadState.NOT_FOUND
    }
}
