/*
 * Applies a video trim result in the media-chooser path and moves on to video editing. On failure
 * the activity is finished and nothing else runs. On success the trim range is written into the
 * editor state model found by veStateId, and the edit service is then asked to proceed, with
 * VEEditToPostEditStrategy named as the following step. The model update and hand-off run in a
 * GlobalScope coroutine on the IO pool, so execute returns before either happens.
 */
package com.bytedance.i18n.ugc.strategy.mediapath

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.mediaedit.editor.model.SingleVideoModel
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.bundle.UgcBundleKeys
import com.bytedance.i18n.ugc.common_model.editor.TrimInfo
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore
import com.bytedance.i18n.ugc.veedit.service.EditServiceStrategy
import com.bytedance.i18n.ugc.videotrim.service.VideoTrimResult
import com.ss.android.article.ugc.bean.extras.BundleExtras
import com.ss.android.article.ugc.bean.edit.UgcEditVideoParams
import com.ss.android.article.ugc.event.UgcEventUtils
import com.ss.android.framework.statistic.params.EventParamHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(NextStrategy::class)
class VideoTrimToEditInMediaPathStrategy: NextStrategy<VideoTrimResult> {
    override fun execute(activity: FragmentActivity, nextStrategy: NextStrategyResult<VideoTrimResult>, eventParamHelper: EventParamHelper, ugcInitBundle: Bundle) {
        // The failure path finishes before any event param is recorded.
        if (!nextStrategy.isSuccess) {
            activity.finish()
            return
        }
        UgcEventUtils.markElapsedTime(eventParamHelper, "ugc_call_jump_to_edit_time")
        eventParamHelper.put("ugc_publish_page_enter_from", "media_chooser")
        val nextStrategyResultData = nextStrategy.data
        // A success without data, or a bundle without veStateId, throws IllegalArgumentException
        // on the calling thread, before the coroutine is launched.
        if (nextStrategyResultData == null) {
            throw IllegalArgumentException()
        }
        val startTime = nextStrategyResultData.trimIn
        val endTime = nextStrategyResultData.trimOut
        val veStateId = BundleExtras.get<Long?>(ugcInitBundle, UgcBundleKeys.veStateId)
                ?: throw IllegalArgumentException()
        GlobalScope.launch(ThreadPools.io()) {
            val editorStateStore = ClassRegistry.require(EditorStateStore::class.java, 453, 2)
            // If the store holds no model for this id, the coroutine ends without proceeding and
            // the activity stays open.
            val model = editorStateStore.getModel(veStateId) ?: return@launch
            // Only SingleVideoModel meta gets the trim; for example trimIn 1000 and trimOut 5000
            // become TrimInfo(1000, 5000) with the other fields copied, while any other meta type
            // is kept as it was.
            model.mediaMeta = (model.mediaMeta as? SingleVideoModel)?.copy(
                    trimInfo = TrimInfo(startTime, endTime)) ?: model.mediaMeta
            editorStateStore.updateModel(veStateId, model)

            // The media travel only by veStateId, so this call must stay after updateModel.
            ClassRegistry.require(EditServiceStrategy::class.java, 9, 2).proceedToNext(activity, UgcEditVideoParams(veEffects = emptyList(), veStateId = veStateId), eventParamHelper, ugcInitBundle, VEEditToPostEditStrategy::class.java.name)
        }
    }
}
