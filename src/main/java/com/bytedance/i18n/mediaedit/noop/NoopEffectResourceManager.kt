/*
 * Implements IEffectResourceManager without touching any resources. Query and fetch methods drop
 * their callbacks without calling them. Lookups report absence: an empty dependency list, false
 * availability, null effects and the NOT_FOUND download state. NoopMediaEditFactory builds a fresh
 * instance for each effectResourceManager call, and since no state is kept, instances behave
 * identically.
 */
package com.bytedance.i18n.mediaedit.noop

import com.bytedance.i18n.mediaedit.effect.CategoriesCallbackConfig
import com.bytedance.i18n.mediaedit.effect.EffectCategoryCallbackConfig
import com.bytedance.i18n.mediaedit.effect.EffectQueryCallbacks
import com.bytedance.i18n.mediaedit.effect.EffectQueryResult
import com.bytedance.i18n.mediaedit.effect.EffectsCallbackConfig
import com.bytedance.i18n.mediaedit.effect.IEffectResourceManager
import com.bytedance.i18n.mediaedit.effect.model.CategoryQueryParam
import com.bytedance.i18n.mediaedit.effect.model.DependsRes
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectRequirements

class NoopEffectResourceManager : IEffectResourceManager {
    /**
     * The callback is neither stored nor called, so a caller waiting for categories gets no
     * response; queryEffects, fetchEffect and queryPanel behave the same way.
     */
    override fun queryCategories(
        categoryParam: CategoryQueryParam,
        callback: ((CategoriesCallbackConfig) -> Unit)?
    ) {
        // noop
    }

    override fun queryEffects(
        categoryParam: CategoryQueryParam,
        callback: ((EffectsCallbackConfig) -> Unit)?
    ) {
        // noop
    }

    override fun fetchEffect(
        effectId: String,
        forceRefresh: Boolean,
        callback: ((EffectQueryCallbacks) -> Unit)?
    ) {
        // noop
    }

    override fun queryPanel(panel: String, callback: ((EffectCategoryCallbackConfig) -> Unit)?) {
        // noop
    }

    /**
     * The required callBack is never used, so no requirement is reported as prepared or as failed.
     */
    override fun prepareRequirements(
        requirements: List<EffectRequirements>,
        callBack: IEffectResourceManager.RequirementsCallBack
    ) {
        // noop
    }

    /**
     * Returns without suspending or invoking callback, even for a null effectId.
     */
    override suspend fun queryEffect(effectId: String?, callback: ((EffectQueryResult) -> Unit)?) {
        // noop
    }

    /**
     * An empty list for every id, so iterating the result does nothing.
     */
    override fun getDependencies(effectId: String): List<DependsRes> {
        return emptyList()
    }

    override fun isEffectAvailable(effectId: String): Boolean {
        return false
    }

    override fun getEffect(effectId: String): EffectModel? {
        return null
    }

    override fun getEffectByResourceId(resourceId: String): EffectModel? {
        return null
    }

    /**
     * NOT_FOUND for every id, which matches isEffectAvailable returning false and getEffect
     * returning null.
     */
    override fun getDownloadState(effectId: String): IEffectResourceManager.EffectDownloadState {
        return IEffectResourceManager.EffectDownloadState.NOT_FOUND
    }
}
