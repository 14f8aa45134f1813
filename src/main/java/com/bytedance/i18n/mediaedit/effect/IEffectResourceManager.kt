package com.bytedance.i18n.mediaedit.effect

import com.bytedance.i18n.mediaedit.effect.model.CategoryQueryParam
import com.bytedance.i18n.mediaedit.effect.model.DependsRes
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectRequirements

/**
 * The effect engine's resources: queries categories, panels and effects, fetches an effect with
 * what it depends on, and tells whether an effect is downloaded.
 */
interface IEffectResourceManager {
    fun queryCategories(categoryParam: CategoryQueryParam, callback: ((CategoriesCallbackConfig) -> Unit)?)

    fun queryEffects(categoryParam: CategoryQueryParam, callback: ((EffectsCallbackConfig) -> Unit)?)

    fun fetchEffect(effectId: String, forceRefresh: Boolean, callback: ((EffectQueryCallbacks) -> Unit)?)

    fun queryPanel(panel: String, callback: ((EffectCategoryCallbackConfig) -> Unit)?)

    fun prepareRequirements(requirements: List<EffectRequirements>, callBack: RequirementsCallBack)

    suspend fun queryEffect(effectId: String?, callback: ((EffectQueryResult) -> Unit)?)

    fun getDependencies(effectId: String): List<DependsRes>

    fun isEffectAvailable(effectId: String): Boolean

    fun getEffect(effectId: String): EffectModel?

    fun getEffectByResourceId(resourceId: String): EffectModel?

    fun getDownloadState(effectId: String): EffectDownloadState

    /** Told when the requirements given to prepareRequirements are ready. */
    interface RequirementsCallBack

    enum class EffectDownloadState {
        NOT_FOUND,
        DOWNLOADED,
        DOWNLOADING
    }
}
