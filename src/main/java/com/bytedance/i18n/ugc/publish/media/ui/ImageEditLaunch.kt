/*
 * Opens the image editor for one publish media item and hands a successful edit back to the owning
 * PublishMediaSection. If the item has no stored editor state id, a model is built from the image
 * file, given the optional music and inserted into EditorStateStore on the ThreadPools dispatcher
 * to get one. The id, the session trace id and the filtered effect history go into
 * ImageEditInputParams for VeLiteImageEditService, and invoke suspends until that result arrives.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.createFromImage
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.velite.image.editor.ImageEditInputParams
import com.bytedance.i18n.ugc.velite.image.editor.ImageEditResult
import com.bytedance.i18n.ugc.velite.image.editor.VeLiteImageEditService
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.withContext

internal class ImageEditLaunch(
    private val owner: PublishMediaSection,
    private val effectMediaItem: EffectMediaItem,
    private val music: BuzzMusic?,
    private val activity: FragmentActivity,
    private val helper: EventParamHelper,
) {
    suspend operator fun invoke() {
        // Only a null veStateId creates a model; an existing id is reused as is, so music is not
        // applied to it here.
        val stateId = effectMediaItem.veStateId ?: withContext(ThreadPools.getCoroutineDispatcher()) {
            ClassRegistry.getService(EditorStateStore::class.java, 453, 2).insertModel(
                createFromImage(effectMediaItem.mediaItem.filePath)
                    .also { model ->
                        music?.let {
                            model.setMusic(it)
                        }
                    }
            )
        }

        val strategy = ClassRegistry.getService(VeLiteImageEditService::class.java, 440, 2)
        // Effects whose source is source_editor are left out of the history; for example, effects
        // from sources a, source_editor and b pass only a and b.
        val inputParams = ImageEditInputParams(
            veStateId = stateId,
            traceId = owner.multimediaSession.traceId,
            historyEffects = effectMediaItem.effects.filter { it.effectSource != "source_editor" },
        )
        helper.addParam("enter_page", "edit_page")
        strategy.executeAsync(
            activity,
            inputParams,
            helper,
            owner.getPassThroughBundle(),
        )
            .await()
            .also {
                if (it.isSuccess) {
                    // A failed result reaches no one, while a success without data throws
                    // IllegalStateException out of invoke.
                    val result: ImageEditResult = it.data ?: throw IllegalStateException()
                    owner.onEditResult(effectMediaItem, result)
                }
            }
    }
}
