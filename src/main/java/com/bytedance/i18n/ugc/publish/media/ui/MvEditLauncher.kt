/*
 * Opens the MV template edit flow for one media item. It reads the editor state for stateId off
 * the main thread and parses the template JSON stored in a TemplateModel into
 * TemplateEffectParams. From those params it derives the template's music. Both the given music
 * and the template music go to the edit service, and a successful result is passed to
 * onEditResult.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.mv.TemplateEffectParams
import com.bytedance.i18n.ugc.mv.toBuzzMusic
import com.bytedance.i18n.ugc.veedit.service.EditServiceStrategy
import com.bytedance.i18n.ugc.veedit.service.VEEditServiceResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.i18n.mediaedit.editor.model.TemplateModel
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.edit.UgcEditMVParams
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.buzz.BuzzMusic
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.withContext

public suspend fun TextShareTransformer.launchMvEdit(
    stateId: Long,
    effectMediaItem: EffectMediaItem,
    music: BuzzMusic,
    activity: FragmentActivity,
    helper: EventParamHelper
) {
    // Returns without opening the editor when the state is missing, its media meta is not a
    // TemplateModel, the template JSON is null, or Gson yields null.
    val effectParams = withContext(ThreadPools.dispatcher()) {
        val meta = ClassRegistry.requireComponent<EditorStateStore>().getModel(
            stateId
        )?.mediaMeta
        (meta as? TemplateModel)
            ?.templateJson
            ?.let {
                GsonProvider.gson.fromJson(it, TemplateEffectParams::class.java)
            }
    } ?: return
    val identities = effectMediaItem.effects
    val buzzMusic = effectParams.toBuzzMusic()

    // music is the caller's track, while musicEffect is the one derived from the template params.
    // isPreprocess is set to true on this path.
    val requestPB = UgcEditMVParams(
        buzzMusic = music,
        effectIdentities = identities,
        veStateId = stateId,
        musicEffect = buzzMusic,
        effectParams = effectParams,
        isPreprocess = true
    )
    val editService = ClassRegistry.requireComponent<EditServiceStrategy>()
    helper.enterPage("enter_page","edit_page")
    val veServiceResult =
        editService.executeAsync(
            activity,
            requestPB,
            helper,
            getPassThroughBundle()
        ).await()

    // A failed result is ignored. A successful result with null data throws IllegalStateException.
    if (veServiceResult.isSuccess) {
        val editResult = veServiceResult.data as VEEditServiceResult?
            ?: throw IllegalStateException()
        onEditResult(effectMediaItem, editResult)
    }
}
