/*
 * Relaunches template editing for a media item whose editor state already exists. The stored model
 * is read from EditorStateStore on the ThreadPools dispatcher, and its template param is converted
 * only when its mediaMeta is a TemplateBgModel that carries one. In every other case invoke
 * returns without launching anything. The param, trace id and state id feed
 * ImageEditorTemplateLauncher, and a successful UgcEditTemplateResult goes to owner.onEditResult
 * for the same item.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.TemplateBgModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.common_model.template.TemplateInputParams
import com.bytedance.i18n.ugc.common_model.template.toTemplateParam
import com.bytedance.i18n.ugc.ve.template.image.editor.ImageEditorTemplateLauncher
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.ss.android.article.ugc.bean.EffectMediaItem
import com.ss.android.article.ugc.bean.edit.UgcEditTemplateResult
import com.ss.android.article.ugc.bean.passthrough.getPassThroughBundle
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlinx.coroutines.withContext

internal class TemplateEditLaunch(
    private val owner: PublishMediaSection,
    private val veStateId: Long,
    private val activity: FragmentActivity,
    private val helper: EventParamHelper,
    private val effectMediaItem: EffectMediaItem,
) {
    suspend operator fun invoke() {
        // Any null in the chain makes the block null: a missing model, meta that is not a
        // TemplateBgModel, or an absent templateParam. The elvis return then exits before the
        // enter_page param is added or the launcher is fetched.
        val param = withContext(ThreadPools.getCoroutineDispatcher()) {
            ClassRegistry.getService(EditorStateStore::class.java, 453, 2).getModel(veStateId)?.mediaMeta
                .let { it as? TemplateBgModel }
                ?.templateParam
                ?.toTemplateParam()
        } ?: return
        val strategy: ImageEditorTemplateLauncher =
            ClassRegistry.getService(ImageEditorTemplateLauncher::class.java, 3, 2)
        val inputParams = TemplateInputParams(
            traceId = owner.multimediaSession.traceId,
            veStateId = veStateId,
            templateParam = param,
        )
        val passthrough = owner.getPassThroughBundle()
        helper.addParam("enter_page", "edit_page")
        strategy
            .executeAsync(activity, inputParams, passthrough, helper)
            .await()
            .also {
                // Failure leaves the owner untouched, while success with null data throws
                // IllegalStateException.
                if (it.isSuccess) {
                    val result: UgcEditTemplateResult = it.data ?: throw IllegalStateException()
                    owner.onEditResult(effectMediaItem, result)
                }
            }
    }
}
