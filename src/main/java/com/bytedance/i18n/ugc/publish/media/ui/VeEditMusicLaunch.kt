/*
 * Opens the edit service for one picture with a required music track and passes a successful
 * result back to the owning PublishMediaSection. If the item has no editor state id, a model is
 * built from the image file with the music set and inserted into EditorStateStore; an existing id
 * is reused without touching its music. The picture, music, filtered effect history, state id and
 * original flag are bundled into UgcEditPictureParams for EditServiceStrategy, and invoke suspends
 * until the service returns.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.createFromImage
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.veedit.service.EditServiceStrategy
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.edit.UgcEditPictureParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.withContext

internal class VeEditMusicLaunch(
    private val owner: PublishMediaSection,
    private val effectMediaItem: EffectMediaItem,
    private val music: BuzzMusic,
    private val activity: FragmentActivity,
    private val helper: EventParamHelper,
) {
    suspend operator fun invoke()  {
        // Reuse the stored editor state, or create one from the image on the background dispatcher
        val stateId = effectMediaItem.veStateId ?: withContext(ThreadPools.getCoroutineDispatcher()) {
            ClassRegistry.getService(EditorStateStore::class.java, 453, 2).insertModel(
                createFromImage(effectMediaItem.mediaItem.filePath)
                    .also { model ->
                        model.setMusic(music)
                    }
            )
        }
        val strategy = ClassRegistry.getService(EditServiceStrategy::class.java, 9, 2)
        // Effects sourced from source_editor are excluded, so an item with one effect from source
        // x and one from source_editor sends only the x effect as history.
        val filteredHistoryEffectList = effectMediaItem.effects.filter { it.effectSource != "source_editor" }
        val ugcEditPictureParams = UgcEditPictureParams(
            listOf(effectMediaItem.mediaItem),
            music,
            filteredHistoryEffectList,
            stateId,
            effectMediaItem.mediaItem.isOriginal,
        )
        // The enter_page param is set on the shared helper before executeAsync receives it.
        helper.addParam("enter_page", "edit_page")
        strategy.executeAsync(
            activity,
            ugcEditPictureParams,
            helper,
            owner.getPassThroughBundle(),
        )
            .await()
            .also {
                // Only a successful result reaches onEditResult, and success carrying null data
                // throws IllegalStateException from invoke.
                if (it.isSuccess) {
                    val result: VEEditServiceResult = it.data ?: throw IllegalStateException()
                    owner.onEditResult(effectMediaItem, result)
                }
            }
    }
}
