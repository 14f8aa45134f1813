/*
 * Writes the outcome of an edit back into the media list held by the view model. It loads the
 * cover info for the result's editor state off the main thread. It then swaps the item whose id
 * matches for a copy carrying the result's effects, state id and cover data. Other items stay as
 * they are, and nothing happens if the list has not been set yet.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import kotlinx.coroutines.withContext

public suspend fun TextShareTransformer.updateCoverInfo(
    data: VEEditServiceResult,
    effectMediaItem: EffectMediaItem
) {
    val originMediaItems = viewModel.mediaItemsLiveData.value ?: return
    val subCoverInfo = withContext(ThreadPools.dispatcher()) {
        ClassRegistry.requireComponent<EditorStateStore>().getModel(data.params.veStateId)
            ?.coverInfo
            ?.let {
                Triple(it.path.orEmpty(), it.width, it.height)
            }
    }
    // When enabled, the cover's width and height are taken over as well.
    val keepCoverSize = UgcSettings.isFeatureEnabled()
    viewModel.mediaItemsLiveData.value = originMediaItems.map { item ->
        if (item.id != effectMediaItem.id) return@map item

        // With the setting on, a missing cover leaves the old media item untouched. With it off,
        // only the cover URL is replaced, and it is overwritten even when no cover info was found.
        if (keepCoverSize) {
            return@map item.copy(
                mediaItem = if (subCoverInfo != null) item.mediaItem.copy(
                    coverUrl = subCoverInfo.first,
                    width = subCoverInfo.second,
                    height = subCoverInfo.third
                ) else item.mediaItem,
                effects = data.params.effects,
                veStateId = data.params.veStateId
            )
        }

        item.copy(
            mediaItem = item.mediaItem.copy(
                coverUrl = subCoverInfo?.first ?: ""
            ),

            effects = data.params.effects,
            veStateId = data.params.veStateId
        )
    }
}
