package com.bytedance.i18n.ugc.text.deco.typeface

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.effect.EffectQueryCallbacks
import com.bytedance.i18n.mediaedit.effect.IEffectResourceManager
import com.bytedance.i18n.mediaedit.effect.model.EffectModel
import com.bytedance.i18n.mediaedit.effect.model.EffectPanels
import com.bytedance.i18n.mediaedit.effect.model.flattenEffects
import com.bytedance.i18n.mediaedit.service.MediaEditService
import com.bytedance.i18n.ugc.common_model.text.ResourceTypefaceBean
import com.bytedance.i18n.ugc.common_model.utils.UgcResource

class TypefaceRepository {

    private val effectManager = ClassRegistry.require(MediaEditService::class.java, 438, 2).effectResourceManager()

    fun fetchTypefaces(
        handleData: (UgcResource<out List<ResourceTypefaceBean>>) -> Unit
    ) {
        // Each outcome calls handleData once: a success with typefaces, a success with no data, or
        // an error.
        effectManager.fetchEffects(EffectPanels.typeface()) {

            // construct the model
            onSuccess { list, _ ->
                val typefaces = flattenEffects(list).map(this@TypefaceRepository::toTypefaceBean)
                // Every flattened effect becomes one bean, in the order flattenEffects returns.
                handleData(UgcResource.success(typefaces))
            }

            // empty data
            onEmpty { handleData(UgcResource.success()) }

            // some error
            onFail { result ->
                handleData(UgcResource.error(result.errorMessage()))
            }
        }
    }

    /**
     * tfPath is the model's first file path, or an empty string when it has none.
     */
    private fun toTypefaceBean(model: EffectModel) =
        ResourceTypefaceBean(
            tfId = model.effectId(),
            name = model.name(),
            thumbnail = model.iconUrl(),
            tfPath = model.filePaths().firstOrNull() ?: ""
        )

    /**
     * Only DOWNLOADED counts; any other state returns false.
     */
    fun isDownloaded(effectId: String) =
        effectManager.downloadState(effectId) == IEffectResourceManager.EffectDownloadState.DOWNLOADED

    fun downloadEffect(effectId: String, callback: (EffectQueryCallbacks) -> Unit) {
        effectManager.downloadEffect(effectId, callback = callback)
    }
}
