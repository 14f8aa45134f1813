/*
 * Wraps the effect resource manager to list typeface effects and to check or trigger their
 * download. A panel query reports through success, empty or failure callbacks, and each outcome
 * becomes a UgcResource passed to the caller's handler. Results arrive only through that handler,
 * never as a return value.
 */
package com.bytedance.i18n.ugc.text.deco.typeface

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.effect.EffectCategoryCallbackConfig
import com.bytedance.i18n.mediaedit.effect.EffectQueryCallbacks
import com.bytedance.i18n.mediaedit.effect.IEffectResourceManager
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectPanels
import com.bytedance.i18n.mediaedit.effect.model.flattenEffects
import com.bytedance.i18n.mediaedit.noop.EffectManagerProvider
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean
import com.bytedance.i18n.ugc.common_model.utils.UgcResource

class TypefaceRepository {

    private val effectManager = ClassRegistry.require(EffectManagerProvider::class.java, 438, 2).effectResourceManager()

    fun fetchTypefaces(
        handleData: (UgcResource<out List<ResourceTypefaceBean>>) -> Unit
    ) {
        // Success flattens the returned effect list and maps each effect to a bean. Empty data is
        // reported as a success with an empty list, not as an error, so callers see an empty panel
        // rather than a failure.
        effectManager.queryPanel(EffectPanels.typeface()) { config: EffectCategoryCallbackConfig -> with(config) {

            // construct the model
            onSuccess { list, _ ->
                val typefaces = flattenEffects(list).map(this@TypefaceRepository::toTypefaceBean)
                handleData(UgcResource.success(typefaces))
            }

            // empty data
            onEmpty { handleData(UgcResource.success(emptyList())) }

            // some error
            onFail { result ->
                handleData(UgcResource.error(Exception(result.errorMessage())))
            }
        } }
    }

    /**
     * tfPath is the folder the model's files are unzipped to; its picture is its first icon.
     */
    private fun toTypefaceBean(model: EffectModel) =
        ResourceTypefaceBean(
            tfId = model.effectId,
            tfName = model.name,
            tfImagePath = model.iconUrl.firstOrNull() ?: "",
            tfPath = model.unzipPath
        )

    /**
     * True only when the manager reports the effect as downloaded; any other state gives false.
     */
    fun isDownloaded(effectId: String) =
        effectManager.getDownloadState(effectId) == IEffectResourceManager.EffectDownloadState.DOWNLOADED

    fun downloadEffect(effectId: String, callback: EffectQueryCallbacks.() -> Unit) {
        // Passes false and the caller's callback block straight to the manager's fetch, so the
        // outcome comes back only through that block.
        effectManager.fetchEffect(effectId, false, callback)
    }
}
